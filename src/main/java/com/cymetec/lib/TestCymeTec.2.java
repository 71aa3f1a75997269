package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.gui.View;
import com.cymetec.gui.tableeditor.JTableEditor;
import com.cymetec.lib.libraries.Element;
import com.cymetec.lib.libraries.NumberLibrary;

import java.awt.Point;
import java.awt.Robot;

import javax.swing.JComboBox;

import org.junit.Assert;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;

/**
 * JUnit runs the test methods in ascending name order, so renaming a test changes when it runs
 * relative to the others and what state it starts from.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestCymeTec {

	//*******************************************************************************
	//* Clean Methods
	//*******************************************************************************
	
	public void cleanProjectCostGroupLibrary(C cObject){
		// Each helper logs on entry before it drives the GUI.
		Log.log();
		Log.logM(2);
		
		// The library is opened and cleared only when it has rows. The size assertion below runs
		// in both cases.
		if(cObject.p.getCostGroupLibrary().size()>0){
			openProjectCostGroupLibrary(cObject);
			robotMove(cObject,"table0",0,0);
			// Ctrl+A with the cursor in the first cell of table0 selects every row, so the Delete
			// that follows removes the whole library.
			robotCtrlA();
			robotDelete();	
		}
		
		Log.log("cObject.p.getCostGroupLibrary().size()",cObject.p.getCostGroupLibrary().size());
		Assert.assertEquals("Fail cost group library not empty", true, cObject.p.getCostGroupLibrary().size()==0);
	}

	public void cleanEstimate(C cObject){
		Log.log();
		Log.logM(2);
		// Returns to the home view first, so table0 is the estimate table when its rows are
		// selected and deleted.
		home(cObject);
		robotMove(cObject,"table0",0,0);
		robotCtrlA();
		robotDelete();	
	}
	
	public void robotClickComboBox(C cObject, String field){
		Log.log();
		Log.logM(2);
		JComboBox<Element> comboBox=(JComboBox) getField(cObject, "jcb00");
		comboBox.getLocationOnScreen();
		if(comboBox!=null){
			int size=comboBox.getModel().getSize();
			int active=comboBox.getSelectedIndex();
			int j=0;
			// A later match overwrites j, so with duplicate labels the last one wins. With no
			// match j stays 0 and the first entry is chosen.
			for(int i=0; i<size; i++){
				Element element=(Element) comboBox.getModel().getElementAt(i);
				if(element.toString().equals(field)){
					j=i;
				}
			}
			Point point=comboBox.getLocationOnScreen();
			try{
				Robot robot=new Robot();
				robot.waitForIdle();
				robot.delay(1);
				// Clicks 10 pixels right of and below the combo box's top-left corner, inside the
				// box, to open its list.
				robot.mouseMove(point.x+10,point.y+10);
				waitSec(1);
				//left mouse button
				int mask=16;
				robot.delay(1);
				robot.mousePress(mask);
				robot.delay(1);
				robot.mouseRelease(mask);
				robot.delay(1);
				waitSec(1);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			//move from the active entry to the matching entry
			if(active<j){
				robotDown(j-active);
			}
			else if(j<active){
				robotUp(active-j);
			}
			robotEnter();
		}
		Assert.assertEquals("Fail comboBox does not exist", true, comboBox!=null);
	}

	//****************************************************************************
	//* Delete
	//****************************************************************************

	
	public void deleteDefaultCostTypeAltEnter(C cObject, int costTypeNumber){
		Log.log();
		Log.logM(2);
		Log.log("delete default cost type", costTypeNumber);
		if(cObject.defaultCostTypeLib.exists(costTypeNumber)){
			openDefaultCostTypeLibrary(cObject);
			// The index is looked up again on each pass because rows move after a deletion. The
			// loop stops once the number is gone or after 20 tries.
			for(int j=0; cObject.defaultCostTypeLib.exists(costTypeNumber) && j<20; j++){
				Log.log(costTypeNumber+" exists");
				int i=cObject.defaultCostTypeLib.lookUpIndex(costTypeNumber);
				// Alt+Enter is sent in column 5 here, column 6 for project cost types, column 2
				// for default cost groups and column 3 for project cost groups.
				robotMove(cObject,"table0",5,i);
				robotAltEnter();
				waitSec(1);
			}
			// Checks the library behind the current view, which is the one opened above.
			Assert.assertEquals("Fail deleteDefaultCostGroup", false, ((NumberLibrary)cObject.view.getLib()).exists(costTypeNumber));
		}
	}

	public void deleteProjectCostTypeAltEnter(C cObject, int costTypeNumber){
		Log.log();
		Log.logM(2);
		if(cObject.p.getCostTypeLibrary().exists(costTypeNumber)){
			openProjectCostTypeLibrary(cObject);
			for(int j=0; cObject.p.getCostTypeLibrary().exists(costTypeNumber) && j<20; j++){
				Log.log(costTypeNumber+" exists");
				int i=cObject.p.getCostTypeLibrary().lookUpIndex(costTypeNumber);
				robotMove(cObject,"table0",6,i);
				waitMilliSec(10);
				robotAltEnter();
				waitSec(1);
			}
			Assert.assertEquals("Fail deleteProjectCostType", false, cObject.p.getCostTypeLibrary().exists(costTypeNumber));
		}
	}

	public void deleteDefaultCostGroupAltEnter(C cObject, int costGroupNumber){
		Log.log();
		Log.logM(2);
		if(cObject.defaultCostTypeLib.getCostGroupLibrary().exists(costGroupNumber)){
			openDefaultCostGroupLibrary(cObject);
			for(int j=0; cObject.defaultCostTypeLib.getCostGroupLibrary().exists(costGroupNumber) && j<20; j++){
				Log.log(costGroupNumber+" exists");
				int i=cObject.defaultCostTypeLib.getCostGroupLibrary().lookUpIndex(costGroupNumber);
				robotMove(cObject,"table0",2,i);
				waitMilliSec(10);
				robotAltEnter();
				waitSec(1);
			}
			Assert.assertEquals("Fail deleteDefaultCostGroup", false, ((NumberLibrary)cObject.view.getLib()).exists(costGroupNumber));
		}
	}

	public void deleteProjectCostGroupAltEnter(C cObject, int costGroupNumber){
		Log.log();
		Log.logM(2);
		Log.log("delete project cost group", costGroupNumber);
		if(cObject.p.getCostGroupLibrary().exists(costGroupNumber)){
			openProjectCostGroupLibrary(cObject);
			Log.log(costGroupNumber+" exists");
			for(int j=0; cObject.p.getCostGroupLibrary().exists(costGroupNumber) && j<20; j++){
				int i=cObject.p.getCostGroupLibrary().lookUpIndex(costGroupNumber);
				robotMove(cObject,"table0",3,i);
				waitMilliSec(10);
				robotAltEnter();
				waitSec(1);
			}
			Assert.assertEquals("Fail deleteDefaultCostGroup", false, cObject.p.getCostGroupLibrary().exists(costGroupNumber));
		}
	}

	public void deleteProposal(C cObject, int number){
		Log.log();
		Log.logM(2);
		Log.log("delete proposal", number);
		// The index is compared with plib.size() before getSub is called, so the sub-library
		// lookup is never made for a missing index.
		if(cObject.s0ProposalLibrary<cObject.plib.size()&&((NumberLibrary)cObject.plib.getSub(cObject.s0ProposalLibrary)).exists(number)){
			openProposalLibrary(cObject);
			Log.log(number+" exists");
			int i=((NumberLibrary)cObject.plib.getSub(cObject.s0ProposalLibrary)).lookUpIndex(number);
			// Proposals are listed in table1, not table0.
			robotMove(cObject,"table1",0,i);
			waitMilliSec(10);
			// Unlike the cost type and cost group deletions, this makes one attempt with no retry
			// loop.
			robotDelete();
			waitSec(1);
			Assert.assertEquals("Fail delete proposal", false, ((NumberLibrary)cObject.plib.getSub(cObject.s0ProposalLibrary)).exists(number));
		}
	}

	public void testDeleteProjectCostTypeLibrary(C cObject){
		Log.log();
		Log.logM(2);
		
	openProjectCostTypeLibrary(cObject);
		
	// Each call skips numbers that are not in the library, so this list can include entries that
	// may be absent.
	deleteProjectCostTypeAltEnter(cObject, 1000);
	deleteProjectCostTypeAltEnter(cObject, 1010);
	deleteProjectCostTypeAltEnter(cObject, 1020);
	deleteProjectCostTypeAltEnter(cObject, 1030);
	deleteProjectCostTypeAltEnter(cObject, 1040);
	deleteProjectCostTypeAltEnter(cObject, 1050);
	deleteProjectCostTypeAltEnter(cObject, 1060);
	deleteProjectCostTypeAltEnter(cObject, 1070);
	deleteProjectCostTypeAltEnter(cObject, 2000);
	deleteProjectCostTypeAltEnter(cObject, 2010);
	deleteProjectCostTypeAltEnter(cObject, 2020);
	deleteProjectCostTypeAltEnter(cObject, 2030);
	deleteProjectCostTypeAltEnter(cObject, 7000);
	deleteProjectCostTypeAltEnter(cObject, 9000);
    deleteProjectCostTypeAltEnter(cObject, 9500);
	
	}

	public void testDeleteProjectCostGroupLibrary(C cObject){
		Log.log();
		Log.logM(2);
		
		openProjectCostGroupLibrary(cObject);

	deleteProjectCostGroupAltEnter(cObject, 10);
	deleteProjectCostGroupAltEnter(cObject, 20);
	deleteProjectCostGroupAltEnter(cObject, 30);
	deleteProjectCostGroupAltEnter(cObject, 40);
	deleteProjectCostGroupAltEnter(cObject, 50);
	
		// Asserts all five are gone, including numbers the calls above skipped because they were
		// already absent.
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(10));
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(20));
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(30));
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(40));
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(50));
	}

	

	//****************************************************************************
	//* Insert and Moves Methods
	//****************************************************************************

	public void robotMoveToNumberAndSelectDefaultCostType(C cObject,int number){
		Log.log();
		Log.logM(2);
		
		waitSec(1);
		//move to number with click and select
		Log.log("move to number ",number);
		if(((NumberLibrary)cObject.view.getLib()).exists(number)){
			Log.log(number+" exists");
			int i=((NumberLibrary)cObject.view.getLib()).lookUpIndex(number);
			waitSec(1);
			robotMove(cObject,"table0",6,i);
			waitSec(1);
			robotAltEnter();
			waitSec(1);
		}
	}
		

	public void robotMoveToNumberAndSelectProjectCostType(C cObject, int number){
		Log.log();
		Log.logM(2);
		
		waitSec(1);
		//move to number with click and select
		Log.log("move to number ",number);
		if(((NumberLibrary)cObject.view.getLib()).exists(number)){
			Log.log(number+" exists");
			int i=((NumberLibrary)cObject.view.getLib()).lookUpIndex(number);
			waitSec(1);
			// Repeats the move until the table reports row i, column 7 as selected. There is no
			// limit on attempts.
			while(cObject.view.table0.getSelectedRow()!=i||cObject.view.table0.getSelectedColumn()!=7){
				robotMove(cObject,"table0",7,i);
				waitSec(1);
				Log.log("getField(cObject, \"table0\"): ",getField(cObject, "table0"));
			}
			View view=cObject.view;
			// This is a reference comparison. Alt+Enter is pressed again until cObject.view points
			// to a different View object.
			while(view==cObject.view){
				robotAltEnter();
				waitSec(2);
			}	
			waitSec(1);
		}
	}
		
	public void moveToNumber(C cObject, String tableStr, int number){
		Log.log();
		Log.logM(2);
		
		waitMilliSec(10);
		//move to number without click
		Log.log("move to number", number);
		// The table is looked up by field name, and the number is resolved against that table's
		// own model library, not cObject.view.
		JTableEditor table0=(JTableEditor) getField(cObject, tableStr);
		if(((NumberLibrary)table0.getModel().getLib()).exists(number)){
			Log.log(number+" exists");
			int i=((NumberLibrary)table0.getModel().getLib()).lookUpIndex(number);
			robotMove(table0,0,i);
			waitSec(1);
		}
	}
	
	
	//******************************************************************************************
	//* Look Up
	//******************************************************************************************
			
	public void lookUpProject(C cObject, int number){
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			Log.log(number+" exists");
			int i=cObject.plib.lookUpIndex(number);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}
	
	/**
	 * Same as the two-argument version, but places the cursor in the given column instead of
	 * column 0.
	 */
	public void lookUpProject(C cObject, int number, int field){
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			Log.log(number+" exists");
			int i=cObject.plib.lookUpIndex(number);
			robotMove(cObject,"table0",field,i);
			waitSec(1);
		}
	}
	
	public void lookUpDefaultCostType(C cObject, int costTypeNumber){
		Log.log();
		Log.logM(2);
		if(cObject.defaultCostTypeLib.exists(costTypeNumber)){
			Log.log(costTypeNumber+" exists");
			int i=cObject.defaultCostTypeLib.lookUpIndex(costTypeNumber);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}

	public void lookUpProjectCostType(C cObject, int costTypeNumber){
		Log.log();
		Log.logM(2);
		if(cObject.p.getCostTypeLibrary().exists(costTypeNumber)){
			Log.log(costTypeNumber+" exists");
			int i=cObject.p.getCostTypeLibrary().lookUpIndex(costTypeNumber);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}
	
	public void lookUpDefaultCostGroup(C cObject, int costGroupNumber){
		Log.log();
		Log.logM(2);
		if(cObject.defaultCostTypeLib.getCostGroupLibrary().exists(costGroupNumber)){
			Log.log(costGroupNumber+" exists");
			int i=cObject.defaultCostTypeLib.getCostGroupLibrary().lookUpIndex(costGroupNumber);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}
	
	public void lookUpProjectCostGroup(C cObject, int costGroupNumber){
		Log.log();
		Log.logM(2);
		if(cObject.p.getCostGroupLibrary().exists(costGroupNumber)){
			Log.log(costGroupNumber+" exists");
			int i=cObject.p.getCostGroupLibrary().lookUpIndex(costGroupNumber);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}
	
	public void lookUpProjectProposal(C cObject, int number){
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			Log.log(number+" exists");
			int i=cObject.plib.lookUpIndex(number);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
		else{
			Log.log(number+" does not exist");
		}
	}
	
	
	//******************************************************************************************
	//* Selections
	//******************************************************************************************
			
	public void selectProjectClick(C cObject, int number){
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			int i=cObject.plib.lookUpIndex(number);
			// Selection is skipped when the project is already active, which avoids reopening the
			// library and waiting again.
			if(i!=cObject.plib.activeIndex){
				openProjectLibrary(cObject);
				lookUpProject(cObject, number);
				robotMoveMouseClickButton(cObject,"selectButton");
				waitSec(5);
			}
		}
	}
	
	public void selectProjectNoClick(C cObject, int number){
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			int i=cObject.plib.lookUpIndex(number);
			if(i!=cObject.plib.activeIndex){
				openProjectLibrary(cObject);
				lookUpProject(cObject, number);
				waitSec(5);
			}
		}
	}
	
	public void selectDefaultCostGroupForDefaultCostType(C cObject, int costTypeNumber, int costGroupNumber){
		Log.log();
		Log.logM(2);
		if(cObject.defaultCostTypeLib.exists(costTypeNumber)&&cObject.defaultCostTypeLib.getCostGroupLibrary().exists(costGroupNumber)){
			openDefaultCostTypeLibrary(cObject);
			lookUpDefaultCostType(cObject, costTypeNumber);
			robotMoveMouseClickButton(cObject,"defaultCostGroupButton");
			waitSec(1);
			lookUpDefaultCostGroup(cObject, costGroupNumber);
			robotMoveMouseClickButton(cObject,"selectButton");
			waitSec(1);
		}
	}
	
	/**
	 * Unlike the default cost type variant, nothing is checked first. Each lookup does nothing if
	 * its number is missing, and the buttons are still clicked.
	 */
	public void selectDefaultCostGroupForProjectCostType(C cObject, int costTypeNumber, int costGroupNumber){
		Log.log();
		Log.logM(2);
		lookUpProjectCostType(cObject, costTypeNumber);
		robotMoveMouseClickButton(cObject,"defaultCostGroupButton");
		waitSec(1);
		lookUpDefaultCostGroup(cObject, costGroupNumber);
		robotMoveMouseClickButton(cObject,"selectButton");
		waitSec(1);
	}
	
	public void selectProjectProposal(C cObject, int number){
		Log.log();
		Log.logM(2);
		// The check is against plib, the same library lookUpProjectProposal searches.
		if(cObject.plib.exists(number)){
			Log.log(number+" exists");
			openProposalLibrary(cObject);
			lookUpProjectProposal(cObject, number);
			waitSec(5);
			}
		else{
			Log.log(number+" does not exist");
		}
	}
	
	
	//*******************************************************************************
	//* Insert Methods
	//*******************************************************************************
	
	public void insertDefaultCostType(C cObject, String number, String description, String price, String unit){
		Log.log();
		Log.logM(2);
		// Integer.parseInt throws NumberFormatException for a non-numeric number. An existing
		// number skips the insert, but the assertion still runs.
		if(!cObject.defaultCostTypeLib.exists(Integer.parseInt(number))){
			openDefaultCostTypeLibrary(cObject);
			Log.log("insert default cost type", number);
			waitSec(1);
			robotMoveMouseClickButton(cObject,"insertButton");
			waitSec(1);
			robotMove(cObject,"insertTable",0,0);
			waitSec(1);
			robotType(number);
			robotRight(1);
			robotType(description);
			robotRight(1);
			robotType(price);
			robotRight(1);
			robotType(unit);
			// Typing moves right from column 0 to column 3. Two more steps reach column 5, which
			// the explicit move below then confirms.
			robotRight(2);
			waitSec(1);
			robotMove(cObject,"insertTable",5,0);
			robotAltEnter();
			waitSec(1);
			robotRight(1);
			waitSec(1);
			robotMove(cObject,"insertTable",6,0);
			waitSec(1);
			robotAltEnter();
			waitSec(3);	
		}
		Assert.assertEquals("Fail insertDefaultCostType", true, cObject.defaultCostTypeLib.exists(Integer.parseInt(number)));
	}
	
	public void insertProjectCostType(C cObject, String number, String description, String price, String unit){
		Log.log();
		Log.logM(2);
		if(!cObject.p.getCostTypeLibrary().exists(Integer.parseInt(number))){
			openProjectCostTypeLibrary(cObject);
			Log.log("insert project cost type",number);
			robotInsertToolbarGenericView(cObject);
			waitSec(1);
			robotMove(cObject,"insertTable",0,0);
			waitSec(1);
			robotType(number);
			robotRight(1);
			robotType(description);
			robotRight(1);
			robotType(price);
			robotRight(1);
			robotType(unit);
			// This variant has one more column, so three steps reach column 6.
			robotRight(3);
			waitSec(1);
			robotMove(cObject,"insertTable",6,0);
			waitSec(1);
			robotAltEnter();
			waitSec(1);
			robotRight(1);
			waitSec(1);
			robotMove(cObject,"insertTable",7,0);
			waitSec(1);
			robotAltEnter();
			waitSec(2);
		}
		Assert.assertEquals("Fail insertProjectCostType", true, cObject.p.getCostTypeLibrary().exists(Integer.parseInt(number)));
	}
	
	public void insertSection(C cObject, String number, String description){
		Log.log();
		Log.logM(2);
		Log.log("insert specification", number);
		waitSec(1);
		// Typing starts at the current cell, so the caller must place the cursor first. Alt+Enter
		// opens each cell for editing before text is typed.
		robotAltEnter();
		robotType(number);
		waitSec(1);
		robotRight(1);
		robotAltEnter();
		robotType(description);
		robotRight(1);
		// Five steps move from the description column to the sixth column after the number, where
		// "S" is typed.
		robotRight(1);
		robotRight(1);
		robotRight(1);
		robotRight(1);
		robotAltEnter();
		robotType("S");
		robotRight(1);
	}	
	
	public void insertSpecification(C cObject, String number, String description, String quantity, String unit, String status){
		Log.log();
		Log.logM(2);
		Log.log("insert specification", number);
		waitSec(1);
		robotAltEnter();
		robotType(number);
		robotRight(1);
		robotAltEnter();
		robotType(description);
		robotRight(1);
		robotAltEnter();
		robotType(quantity);
		robotRight(1);
		robotAltEnter();
		robotType(unit);
		robotRight(1);
		robotRight(1);
		robotRight(1);
		// Only "SUB" changes this column. Alt+Enter opens it, Down 8 moves eight entries below the
		// current one, and Enter confirms. Any other status leaves it unchanged.
		if(status.equals("SUB")){
			robotAltEnter();
			robotDown(8);
			robotEnter();
		}
		robotRight(1);

		
	}	
	
	public void insertDefaultCostGroup(C cObject, String number, String description){
		Log.log();
		Log.logM(2);
		
		Log.log("insert default cost group",number);
		
		// The library is not opened here and there is no existence check. The default cost group
		// library must already be the current view, because the assertion reads view.getLib().
		robotMoveMouseClickButton(cObject,"insertButton");
		waitSec(1);
		robotMove(cObject,"insertTable",0,0);
		robotType(number);
		robotRight(1);
		robotType(description);
		robotRight(1);
		robotAltEnter();
		waitSec(1);
		robotRight(1);
		robotMove(cObject,"insertTable",3,0);
		robotAltEnter();
		waitSec(2);
		
		Assert.assertEquals("Fail insertDefaultCostGroup", true, ((NumberLibrary)cObject.view.getLib()).exists(Integer.parseInt(number)));
	}

}
