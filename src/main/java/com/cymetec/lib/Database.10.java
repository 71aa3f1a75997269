package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JOptionPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

// Database routines that load, insert, edit and delete the HTML proposal records,
// plus helpers that convert CLOB data to strings and truncate text for storage.
public class Database {
	private C estimator = null;
	private ProjectLibrary plib = null;
	
	private static Connection conn = null;
	private Statement dbStatement=null;
	private PreparedStatement psInsert = null;
	private PreparedStatement psUpdate = null;
	
	
	/***************************
	 * HTMLProposalLibrary table
	 ***************************/

	public void loadHTMLProposalSubLibrary(){
		ResultSet dbQuery = null;            				
		try{
			String rec_data=null;
			// Rows arrive grouped by project and proposal. TYPE_ID 0 fills the upper document and
			// 1 fills the lower one; any other TYPE_ID is skipped. One bad row, such as a missing
			// project or proposal, throws and stops loading every row after it.
			dbQuery = dbStatement.executeQuery("select NUMBER_ID, PROJECT_ID, TYPE_ID, HTMLPROPOSAL from "+tableCollection[15]+" order by PROJECT_ID, NUMBER_ID, TYPE_ID");
			while(dbQuery.next()){
				int propNumber = dbQuery.getInt(1);
				int projNumber = dbQuery.getInt(2);
				HTMLProposal hp = (HTMLProposal)plib.getSubByNumber(projNumber).getByNumber(propNumber);
				int typeid = dbQuery.getInt(3);
				if (typeid==0){
					Clob clob = dbQuery.getClob(4);
					rec_data = clobToString(clob);
					Reader reader = new StringReader(rec_data);
					HTMLEditorKit editorKitHP = hp.getHTMLEditorKitUpperPart();
					HTMLDocument document = hp.getDocumentUpperPart();
		            // Text is inserted at the current end of the document, so running this load
		            // again on the same documents appends a second copy instead of replacing it.
		            editorKitHP.read(reader, document, document.getLength());
		            hp.setDocumentUpperPart(document);
		            hp.setHTMLEditorKitUpperPart(editorKitHP);
				} else if (typeid==1){
					Clob clob = dbQuery.getClob(4);
					rec_data = clobToString(clob);
					Reader reader = new StringReader(rec_data);
					HTMLEditorKit editorKitHP = hp.getHTMLEditorKitLowerPart();
					HTMLDocument document = hp.getDocumentLowerPart();
		            editorKitHP.read(reader, document, document.getLength());
		            hp.setDocumentLowerPart(document);
		            hp.setHTMLEditorKitLowerPart(editorKitHP);
				}
            }     
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (dbQuery!=null) dbQuery.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}		
	}
	
	
	public void insertHTMLProposalLibrary(HTMLProposal hp, int projNumber){		
		try {    
			// The row in table 14 holds the description and register. The two rows in table 15
			// hold the HTML text of each part. A failure after this executeUpdate leaves the table
			// 14 row in place.
			psInsert = this.createInsertPreparedStatement(14);
			psInsert.setInt(1, hp.getNumber());
			psInsert.setInt(2, projNumber);
			// The description is cut to 100 characters before storage, matching the limit used by
			// the edit method.
			psInsert.setString(3, Database.adjustString(hp.getDescription(), 100));
			psInsert.setLong(4, hp.getRegister());
			psInsert.executeUpdate();
			
            HTMLEditorKit editorKitHP = new HTMLEditorKit();
            java.io.Writer writer = new StringWriter();
            editorKitHP.write(writer, hp.getDocumentUpperPart(), 0, hp.getDocumentUpperPart().getLength());
            String rec_data = writer.toString();
            // The TYPE_ID values 0 (upper) and 1 (lower) must match those read back in
            // loadHTMLProposalSubLibrary.
            int typeid = 0;

            psInsert = this.createInsertPreparedStatement(15);
            psInsert.setInt(1, hp.getNumber());
            psInsert.setInt(2, projNumber);
            psInsert.setInt(3, typeid);
            // The stream length is counted in characters of the serialized HTML, not in bytes.
            psInsert.setCharacterStream(4, new StringReader(rec_data), rec_data.length());
            psInsert.executeUpdate();
            
            writer = new StringWriter();
            editorKitHP.write(writer, hp.getDocumentLowerPart(), 0, hp.getDocumentLowerPart().getLength());
            rec_data = writer.toString();
            
            // The same table 15 statement is reused for the lower part, with only the parameters
            // changed.
            typeid = 1;
            psInsert.setInt(1, hp.getNumber());
            psInsert.setInt(2, projNumber);
            psInsert.setInt(3, typeid);
            psInsert.setCharacterStream(4, new StringReader(rec_data), rec_data.length());
            psInsert.executeUpdate();
            
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psInsert!=null) psInsert.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	
	/**
	 * Only the description and register are rewritten here. The HTML parts are written by
	 * updateHTMLProposalLibrary.
	 */
	public void editHTMLProposalLibrary(int proj, int number){
		try{
			HTMLProposal hp = (HTMLProposal)plib.getSubByNumber(proj).getByNumber(number);			
			psUpdate = conn.prepareStatement("update "+tableCollection[14]+" " +
			"set DESCRIPTION = ?, REGISTER0 = ? where NUMBER_ID = ? and PROJECT_ID = ?");			
			psUpdate.setString(1, Database.adjustString(hp.getDescription(),100));
			psUpdate.setLong(2, hp.getRegister());
			psUpdate.setInt(3, number);
			psUpdate.setInt(4, proj);
			psUpdate.executeUpdate();						
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	
	public void deleteHTMLProposalLibrary(int proj, int number){
		try{   
			psUpdate = conn.prepareStatement("delete from "+tableCollection[14] + 
					" where NUMBER_ID = ? and PROJECT_ID = ?");		    
			psUpdate.setInt(1, number);
			psUpdate.setInt(2, proj);
			psUpdate.executeUpdate();
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
		// This runs in its own try block, so the content rows are still deleted when the header
		// delete fails.
		try {
			int type = 0;
        	psUpdate = conn.prepareStatement("delete from "+tableCollection[15] + 
			" where NUMBER_ID = ? and PROJECT_ID = ? and TYPE_ID = ?");		    
        	psUpdate.setInt(1, number);
        	psUpdate.setInt(2, proj);
        	psUpdate.setInt(3, type);
        	psUpdate.executeUpdate();
        	// Only TYPE_ID 0 and 1 are removed. A row with any other TYPE_ID for this proposal
        	// stays.
        	type = 1;
	    	psUpdate.setInt(1, number);
	    	psUpdate.setInt(2, proj);
	    	psUpdate.setInt(3, type);
	    	psUpdate.executeUpdate();
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	
	/**
	 * This removes every proposal of the project from both tables, whatever its TYPE_ID.
	 */
	public void deleteHTMLProposalLibrary(int proj){
		try{		
			psUpdate = conn.prepareStatement("delete from "+tableCollection[14]+
					" where PROJECT_ID = ?");		    
			psUpdate.setInt(1, proj);
			psUpdate.executeUpdate();
			
			psUpdate = conn.prepareStatement("delete from "+tableCollection[15]+
			" where PROJECT_ID = ?");		    
			psUpdate.setInt(1, proj);
			psUpdate.executeUpdate();
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	
	
	public void updateHTMLProposalLibrary(int hpnumber, int proj, int type_id, HTMLDocument doc){
		
		// The header is updated first. Its errors are reported on their own and do not stop the
		// content update below.
		this.editHTMLProposalLibrary(proj, hpnumber);
		
		try{
            HTMLEditorKit editorKitHP = new HTMLEditorKit();
            java.io.Writer writer = new StringWriter();
            editorKitHP.write(writer, doc, 0, doc.getLength());
            String rec_data = writer.toString();
            psUpdate = conn.prepareStatement("update "+tableCollection[15]+" " +
                    	"set HTMLPROPOSAL = ? where NUMBER_ID = ? and PROJECT_ID = ? and TYPE_ID = ?");
            psUpdate.setCharacterStream(1, new StringReader(rec_data), rec_data.length());
            psUpdate.setInt(2, hpnumber);
            psUpdate.setInt(3, proj);
            psUpdate.setInt(4, type_id);
            psUpdate.executeUpdate();            
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	

	/**
	 * readLine drops line terminators, so "a\nb" comes back as "ab". This returns null for a null
	 * CLOB and whatever text was read before an error.
	 */
	private String clobToString(Clob data){
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        String line;
        if (data != null){
        	try{
        		Reader reader = data.getCharacterStream();
        		br = new BufferedReader(reader);
        		while((line = br.readLine()) != null){
        			sb.append(line);
        		}
        		br.close();
        	} catch(Exception e){
        		Log.logErr(e);
        		JOptionPane.showMessageDialog(estimator,"Error");
        	} finally{
        		if (br != null){
        			try{
        				br.close();
        			} catch(Exception e0){
        				Log.logErr(e0);            			}
        		}
        	}            
         	return sb.toString();
        } else {
       		return null;
         }
	}
	
	/**
	 * This returns an empty string, never null, when the CLOB is null, empty or unreadable.
	 */
	private String readClob(Clob clob) {
		Reader characterStream = null;
		try{
			if(clob != null){
				characterStream = clob.getCharacterStream();
				StringBuffer buffer = new StringBuffer();
				// The CLOB length is cast to int, and the buffer is sized to the whole value.
				int length = (int)clob.length();			
				if(length > 0){
					char[] charBuffer = new char[length];
					try{
						while ((characterStream.read(charBuffer)) != -1) {
							buffer.append(charBuffer);
						}
						return new String(buffer);
					} catch(Exception e){
						Log.logErr(e);
						return new String("");
					}
				}else{
					return new String("");
				}
			}
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			if (characterStream!=null){
				try{
					characterStream.close();
				} catch(Exception e){
					Log.logErr(e);
				}
			}
		}
		return new String("");
	}	
	
	
	@SuppressWarnings("unused")
	private String clobToStringBR(Clob data){
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        String line;
        if (data != null){
        	try{
        		Reader reader = data.getCharacterStream();
        		br = new BufferedReader(reader);
        		line = br.readLine();
        		while(line != null){
        			sb.append(line);
        			
            		line = br.readLine();
            		if (line!=null)
            			sb.append("\n");
        		}
        		br.close();
        	} catch(Exception e){
        		Log.logErr(e);
        		JOptionPane.showMessageDialog(estimator,"Error");
        	} finally{
        		if (br != null){
        			try{
        				br.close();
        			} catch(Exception e0){
        				Log.logErr(e0);
        			}
        		}
        	}            
         	return sb.toString();
        } else {
       		return null;
         }
	}
	
	
	/**
	 * This truncates to at most len characters: a 120-character string with len 100 keeps its
	 * first 100. A null string is returned as null.
	 */
	public static String adjustString(String str, int len){
		if (str!=null){
			if (str.length()>len){
				return str.substring(0,len);
			} else {
				return str;
			}
		} else {
			return str;
		}
	}
	
	private Project getP() {
		return estimator.p;
	}
	
}
