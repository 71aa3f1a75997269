package com.cymetec.gui;

import com.cymetec.gui.tableeditor.JTableEditor;
import com.cymetec.lib.Database;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.HTMLProposalLibrary;
import com.cymetec.lib.libraries.Library;
import com.cymetec.lib.libraries.NumberLibrary;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectData;
import com.cymetec.lib.libraries.ProjectLibrary;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.util.Observer;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import org.jdesktop.swingx.JXPanel;

@SuppressWarnings("serial")
public class View extends JXPanel implements Observer { 
  protected C estimator=null;
  protected Project pcs=null;  
  protected ProjectLibrary plib=null;
  protected CostTypeLibrary defaultCostTypeLib=null;
  protected Database database=null;
  //actual view specific
  public JTableEditor table0=null;
  public JTableEditor table1=null;
  public JTableEditor table2=null;
  public JTableEditor table3=null;
  private Library<?> lib=null;
  protected JToolBar toolBar=null;  
  public JTextArea ta=null;
  protected JTextPane textpane=null;   

  protected void copyActiveProject(){
    //delete all of pcs
    estimator.pcs.deleteAll();
    //copy cost groups
    CostGroup cg;
    // Cost groups are copied before cost types, and both before the specifications, so the cleared
    // copy is rebuilt in the same order copyProject uses.
    for (int i=0;i<getP().getCostGroupLibrary().size();i++){
      cg=new CostGroup(getP().getCostGroupLibrary().get(i));
      estimator.pcs.getCostGroupLibrary().insertByOrder(cg);
    }
    //copy cost types
    CostType ct;
    for (int i=0;i<getP().getCostTypeLibrary().size();i++){
      ct=new CostType(getP().getCostType(i));
      estimator.pcs.getCostTypeLibrary().insertByOrder(ct);
    }
    // Specification i is inserted at index i, so after the loop the copy has the same
    // specification order as the active project.
    for (int i=0;i<getP().size();i++){
      estimator.pcs.insert(i, getP().get(i));
      for (int j=0;j<getP().getSubstantiation(i).size();j++){
        // A substantiation is added only when the copy has fewer than j+1 entries, so entries
        // already present after the insert are kept rather than duplicated.
        if (j>=estimator.pcs.getSubstantiation(i).size()){
          estimator.pcs.getSubstantiation(i).insert(j,getP().getSubstantiation(i));
        }
      }
    }   
  }
  
  /** Creates an independent copy of copyFromProject
   **/
  public static Project copyProject(Project copyFromProject){
    // The copy starts from empty ProjectData; every group, cost type and specification is added by
    // the loops below.
    Project copyToProject=new Project(new ProjectData());
    //copy cost groups
    CostGroup cg;
    for (int i=0;i<copyFromProject.getCostGroupLibrary().size();i++){
      cg=new CostGroup(copyFromProject.getCostGroupLibrary().get(i));
      copyToProject.getCostGroupLibrary().insertByOrder(cg);
    }
    //copy cost types
    CostType ct;
    for (int i=0;i<copyFromProject.getCostTypeLibrary().size();i++){
      ct=new CostType(copyFromProject.getCostType(i));
      copyToProject.getCostTypeLibrary().insertByOrder(ct);
    }
    for (int i=0;i<copyFromProject.size();i++){
      copyToProject.insert(i);
      // The new specification is inserted empty and then filled from the source with clone.
      copyToProject.get(i).clone(copyFromProject.get(i));
      for (int j=0;j<copyFromProject.getSubstantiation(i).size();j++){
        // Only missing positions are filled, so substantiations the insert or clone already
        // created are not added twice.
        if (j>=copyToProject.getSubstantiation(i).size()){
          copyToProject.getSubstantiation(i).insert(j,copyFromProject.getSubstantiation(i));
        }
      }
    }        
    return copyToProject;
  }  
  
  /**
   * The active menu switch picks which table is edited; n is a row index, and for switches 2, 16,
   * 3, 17 and 4 it is mapped to the record number through the view's NumberLibrary.
   */
  public void editDatabase(int n, int panel) {      
    if (isMenuSwitch(0)){
      database.editProject(n);
    } else if (isMenuSwitch(2)){
      database.editDefaultCostType(((NumberLibrary)((View)getView()).lib).getNumber(n));
    } else if (isMenuSwitch(16)){
      database.editDefaultCostGroup(((NumberLibrary)((View)getView()).lib).getNumber(n));         
    } else if (isMenuSwitch(3)){
      database.editProjectCostType(((NumberLibrary)((View)getView()).lib).getNumber(n));
    } else if (isMenuSwitch(17)){
      database.editProjectCostGroup(((NumberLibrary)((View)getView()).lib).getNumber(n));        
    } else if (isMenuSwitch(4)){
      database.editCostType(((NumberLibrary)((View)getView()).lib).getNumber(n),estimator.activeProjectCopyIndex,estimator.pcs.getCostTypeLibrary());        
    } else if (isMenuSwitch(15)){
      database.editContact(n);              
    } else if (isMenuSwitch(8)){
      if (panel==0){
        database.editProject(n);     
      } else if (panel==1){
        int indexSpecification=n;
        int projectIndex=estimator.activeProjectCopyIndex;
        database.editSpecification(indexSpecification, plib, estimator.pcs, projectIndex);
      } else if (panel==2){
        int projectIndex=estimator.activeProjectCopyIndex;
        // The specification index comes from the active row of pcs, not from n, because n here is
        // the substantiation row.
        int indexSpecification=estimator.pcs.activeIndex;
        int indexSubstantiation = n;
        database.editSubstantiation(plib, estimator.pcs, projectIndex, indexSpecification, indexSubstantiation);
      }
    } else if (isMenuSwitch(21)){
      if (panel==0){
        database.editProject(n);     
      } else if (panel==1){
        // The project and proposal are addressed by their numbers, looked up from the two proposal
        // selection indexes.
        int projectNumber=plib.getNumber(estimator.s0ProposalLibrary);
        int proposalIndex=estimator.s1ProposalLibrary;
        int proposalNumber=((NumberLibrary)plib.getSub(estimator.s0ProposalLibrary)).getNumber(proposalIndex);
        database.editHTMLProposalLibrary(projectNumber, proposalNumber);
      }
    }
  }
      
  
  public void editNumberDatabase(int oldNumber, int newNumber) {          
    if (isMenuSwitch(2)){
      database.editDefaultCostTypeNumber(oldNumber, newNumber);
    } else if (isMenuSwitch(3)){
      database.editProjectCostTypeNumber(oldNumber, newNumber);
      //mark as modified if the active project has a cost type with the new number
      if (getP().existsCostType(newNumber)){
        notSaved();
      }
    } else if (isMenuSwitch(16)){
      database.editDefaultCostGroupNumber(oldNumber, newNumber);      
    } else if (isMenuSwitch(17)){
      database.editProjectCostGroupNumber(oldNumber, newNumber);      
    } else if (isMenuSwitch(4)){
      database.editProjectCostTypeNumber(oldNumber, newNumber,estimator.activeProjectCopyIndex);      
    } 
  }

  public void insertDatabase(int n) {      
    if (isMenuSwitch(2)){
      database.insertDefaultCostType(defaultCostTypeLib.getNumber(n));
    } else if (isMenuSwitch(16)){
      database.insertDefaultCostGroup(defaultCostTypeLib.getCostGroupLibrary().getNumber(n));
    } else if (isMenuSwitch(3)){
        database.insertProjectCostType(getP().getCostTypeLibrary().getNumber(n));      
    } else if (isMenuSwitch(17)){
      database.insertProjectCostGroup(getP().getCostGroupLibrary().getNumber(n));
    } else if (isMenuSwitch(4)){
      // Switch 4 takes the number from pcs rather than from the view's library.
      database.insertCostType(pcs.getCostTypeLibrary().getNumber(n),estimator.activeProjectCopyIndex,pcs.getCostTypeLibrary());        
    } else if (isMenuSwitch(15)){
      database.insertContact(n);               
    }
  }
  
  public void insertDatabase(int n, int m) {
            
  }

  
  protected void deleteDatabase(int n) {
      if (isMenuSwitch(0)){
        database.deleteProject(n);
      } else if (isMenuSwitch(2)){
        database.deleteDefaultCostType(((NumberLibrary)getView().getLib()).getNumber(n));
      } else if (isMenuSwitch(16)){
        database.deleteDefaultCostGroup(((NumberLibrary)getView().getLib()).getNumber(n));
      } else if (isMenuSwitch(3)){
        database.deleteProjectCostType(((NumberLibrary)getView().getLib()).getNumber(n));
      } else if (isMenuSwitch(17)){
        database.deleteProjectCostGroup(((NumberLibrary)getView().getLib()).getNumber(n));
      } else if (isMenuSwitch(4)){
        // As in insertDatabase, switch 4 reads the number from pcs and also passes the active
        // project copy index.
        database.deleteProjectCostType(pcs.getCostTypeLibrary().getNumber(n),estimator.activeProjectCopyIndex);  
      } else if (isMenuSwitch(15)){
        database.deleteContact(n);             
      }
  }

  public void notSaved() {
    estimator.setSave(false);
    // Menu item 16 is enabled only when a save button exists, so both stay in step.
    if (getView().saveButton!=null){
      getView().saveButton.setEnabled(true);
      getMenu().items[16].setEnabled(true);
    }
  }
  public void save() {
    // The recovery counter is reset first; the saved flag and disabled controls are set only after
    // saveProject returns.
    estimator.recoveryCount=0;
    database.saveProject();                
    estimator.setSave(true);
    getView().saveButton.setEnabled(false);
    getMenu().items[16].setEnabled(false);
    restoreFocus();
  }
  public void saveAs() {
    
  }
  public void newDocument(){
    
  }
  public void openDocument(){
    
  }
  
  /**
   * The focus code maps 0 to 3 to the four tables, 4 to the text area and 5 to the text pane; a
   * missing component leaves focus where it is.
   */
  public void restoreFocus(){
    if (getView().tableFocusListener.focus==0){
      if (getView().table0!=null){
        getView().table0.requestFocus();  
      }
    }
    else if (getView().tableFocusListener.focus==1){
      if (getView().table1!=null){
        getView().table1.requestFocus();
      }
    }    
    else if (getView().tableFocusListener.focus==2){
      if (getView().table2!=null){
        getView().table2.requestFocus();
      }
    }
    else if (getView().tableFocusListener.focus==3){
      if (getView().table3!=null){
        getView().table3.requestFocus();
      }
    }
    else if (getView().tableFocusListener.focus==4){
      if (((View)getView()).ta!=null){
        // The text area and text pane request focus only after pending events on the event thread
        // have run.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ((View)getView()).ta.requestFocus();  
          }
        });        
      }
    }
    else if (getView().tableFocusListener.focus==5){
      if (getView().textpane!=null){
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getView().textpane.requestFocus();  
          }
        });         
      }
    }    
  }
  
  protected KeyListener klHelp=new KeyListener(){
    public void keyPressed(KeyEvent ke) {
      if (ke.getKeyCode()==KeyEvent.VK_DOWN){
        // The event is consumed so the key scrolls only by the fixed step below.
        ke.consume();
        // One press moves 10 units; with value 95 and maximum 100, y is 105, so the bar is set to
        // 100 instead.
        final int y=getScrollboard()[0].getVerticalScrollBar().getValue()+10;
        if (y>=getScrollboard()[0].getVerticalScrollBar().getMaximum()){
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              getScrollboard()[0].getVerticalScrollBar().setValue(getScrollboard()[0].getVerticalScrollBar().getMaximum()); 
            }
          });
        } else {
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              getScrollboard()[0].getVerticalScrollBar().setValue(y);
            }
          });
        }
      }
      if (ke.getKeyCode()==KeyEvent.VK_UP){
        ke.consume();
        // With value 5 and minimum 0, y is -5, so the bar is set to 0 instead.
        final int y=getScrollboard()[0].getVerticalScrollBar().getValue()-10;
        if (y<getScrollboard()[0].getVerticalScrollBar().getMinimum()){
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              getScrollboard()[0].getVerticalScrollBar().setValue(getScrollboard()[0].getVerticalScrollBar().getMinimum()); 
            }
          });
        } else {
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              getScrollboard()[0].getVerticalScrollBar().setValue(y);
            }
          });
        }
      }
    }
    public void keyReleased(KeyEvent ke){}
    public void keyTyped(KeyEvent ke){}   
  };
  
  public FocusEventTable tableFocusListener=new FocusEventTable(this);
  
  public void deconstruct() {
  	toolBar.removeAll();
    removeAll();
    // This re-enables the menu bar items; deconstructNoMenu leaves them unchanged.
    getMenu().enableMenuBarItems();
  }
  public void deconstructNoMenu() {
  	toolBar.removeAll();
    removeAll();
  }  
  
  public void update(Observable o, Object s) {
  
  }
  
  /**
   * The active project lives on the estimator, so getP and setP read and replace the shared value
   * rather than a field of this view.
   */
  public Project getP(){
    return estimator.p;
  }
  public void setP(Project p){
    estimator.p=p;
  }
  public HTMLProposalLibrary getPropLib(){
    return getEstimator().getPropLib();
  }
  public ProjectLibrary getProjectLibrary(){
    return getEstimator().getProjectLibrary();
  }
  
}
