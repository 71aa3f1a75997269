package com.cymetec.lib;

import com.cymetec.gui.C;

import org.junit.Assert;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Tests run in name order, so the two-digit numbers fix the sequence. test03 creates projects
 * 99999 and 99998, which test05 to test07 select, and test07 copies from the estimate that test06
 * builds in 99999. Renaming a test can break that chain.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestCymeTec
{


/**
 * One flag per test number, indexed by the digits in the method name (index 2 for test02), and the
 * 32 entries cover 00 to 31. A false flag skips the body, and the test still reports as passed.
 */
private boolean [] execute = {true, true, true, true, true,   //00 - 04
		                      true, true, true, true, true,   //05 - 09
		                      true, true, true, true, true,   //10 - 14
		                      true, true, true, true, true,   //15 - 19
		                      true, true, true, true, true,   //20 - 24
		                      true, true, true, true, true,   //25 - 29
		                      true, true                      //30 - 31
		                     };




/**
 * Only starts and exits, checking that the application comes up and closes with no other steps in
 * between.
 */
@Test
public void test02StartAndExit()
{
	if ( execute[2] == true )
	{//1
	Log.log();
	Log.logM(2);
	C cObject = startApplication();

	exitApplication(cObject);
	}//1
}







@Test
public void test03InsertProjectLibrary()
{
	if ( execute[3] == true )
	{//1
		Log.log();
		Log.logM(2);
		C cObject = startApplication();
		wait(cObject);

		// 99999 is also the project that test05, test06 and test07 work on.
		int number = 99999;

		openProjectLibrary(cObject);
		waitSec(1);
		// Insert only when the project is absent, so repeated runs add no duplicate, and the
		// assertion after the block holds on both paths.
		if ( cObject.plib.exists(number) == false )
		{//2

			clickButton(cObject, "insertButton");
			waitSec(1);
			robotMove(cObject, "insertTable", 0, 0);

			robotAltEnter();
			robotType(Integer.toString(number));  // 1: project number
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("001-2012");  // 2: reg number
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("Road construction");  // 3: project description
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("New York City");  // 4: location
			robotRight(5);

			waitSec(1);
			robotMove(cObject, "insertTable", 8, 0);
		    robotAltEnter();
		    waitSec(2);

		    robotMove(cObject, "insertTable", 9, 0);
		    robotAltEnter();
		    waitSec(2);
		}//2

		Assert.assertEquals("Fail project does not exist " + number, true, cObject.plib.exists(number));



		waitSec(1);
		number = 99998;

		if ( cObject.plib.exists(number) == false )
		{//2

			clickButton(cObject, "insertButton");
			waitSec(1);
			robotMove(cObject, "insertTable", 0, 0);

			robotAltEnter();
			robotType(Integer.toString(number));  // 1: project number
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("002-2012");  // 2: reg number
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("Demolition building");  // 3: project description
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("Atlanta");  // 4: location
			robotRight(5);

			waitSec(1);
			robotMove(cObject, "insertTable", 8, 0);
		    robotAltEnter();
		    waitSec(2);

		    robotMove(cObject, "insertTable", 9, 0);
		    robotAltEnter();
		    waitSec(2);
		}//2

		Assert.assertEquals("Fail project does not exist " + number, true, cObject.plib.exists(number));


		waitSec(1);
		home(cObject);
		waitSec(2);

		exitApplication(cObject);
	}//1
}





@Test
public void test04DefaultCostTypeLibrary()
{//1
	if ( execute[4] == true )
	{//1

		Log.log();
		Log.logM(2);
		C cObject = startApplication();
		wait(cObject);

		// Cost types are deleted before cost groups, and groups are inserted before types, since
		// each type is then assigned a group that has to exist already.
		testDeleteDefaultCostTypeLibrary(cObject);
		wait(cObject);
		testDeleteDefaultCostGroupLibrary(cObject);
		wait(cObject);

		testInsertDefaultCostGroupLibrary(cObject);
		wait(cObject);
		testInsertDefaultCostTypeLibrary(cObject);
		wait(cObject);


		// The second argument is the cost group code, with the same scheme as the project groups
		// in test05: 10 equipment, 20 wages, 50 miscellaneous.
		selectDefaultCostGroupForDefaultCostType(cObject, 1000, 20); // labor
		selectDefaultCostGroupForDefaultCostType(cObject, 1010, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1020, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1030, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1040, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1050, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1060, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1070, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 2000, 10); // equipment
		selectDefaultCostGroupForDefaultCostType(cObject, 2010, 10);
		selectDefaultCostGroupForDefaultCostType(cObject, 2020, 10);
		selectDefaultCostGroupForDefaultCostType(cObject, 2030, 10);
		selectDefaultCostGroupForDefaultCostType(cObject, 7000, 50); // miscellaneous

		wait(cObject);


		testDeleteDefaultCostTypeLibrary(cObject);
		wait(cObject);
		testDeleteDefaultCostGroupLibrary(cObject);
		wait(cObject);



		openDefaultCostTypeLibrary(cObject);
	    // The redo pass walks forward over the same 49 steps the undo pass walked back, and the 18
	    // further undos then leave the library 18 steps behind that point.
	    for ( int i = 0; i < 49; i++ )
	    {//1
	    	home(cObject);
			undo(cObject);
	    }//2
	    for ( int i = 0; i < 49; i++ )
	    {//1
	    	home(cObject);
			redo(cObject);
	    }//2


	    for ( int i = 0; i < 18; i++ )
	    {//1
	    	home(cObject);
			undo(cObject);
	    }//2


		home(cObject);

		exitApplication(cObject);
	}//1



}












@Test
public void test05ProjectCostTypeLibrary()
{//1
	if ( execute[5] == true )
	{//1

		Log.log();
		Log.logM(2);
		C cObject = startApplication();


		// Only Exception is caught, and it is logged, not rethrown, so exitApplication below still
		// runs and such a failure inside this block does not fail the test.
		try
		{//2

			wait(cObject);

			selectProjectClick(cObject, 99999);
			home(cObject);

		    cleanEstimate(cObject);
			testCleanUpAndAddCostTypes(cObject);
			home(cObject);




		    Log.log("start inserting project cost groups");
			openProjectCostGroupLibrary(cObject);
			wait(cObject);
			// Groups go in before the cost types, because the types are assigned to these group
			// codes further down.
			insertProjectCostGroup(cObject, "10", "EQUIPMENT");
			insertProjectCostGroup(cObject, "20", "WAGES");
			insertProjectCostGroup(cObject, "30", "MATERIALS");
			insertProjectCostGroup(cObject, "40", "SUBCONTRACTING");
			insertProjectCostGroup(cObject, "50", "MISCELLANEOUS");


		    Log.log("start inserting project cost types");
			openProjectCostTypeLibrary(cObject);
			wait(cObject);

			insertProjectCostType(cObject, "1000", "laborer", "26.5", "h"); // labor
			insertProjectCostType(cObject, "1010", "skilled laborer", "28.5", "h");
			insertProjectCostType(cObject, "1020", "operator", "32.5", "h");
			insertProjectCostType(cObject, "1030", "foreman", "37.5", "h");
			insertProjectCostType(cObject, "1040", "flagger", "16", "h");
			insertProjectCostType(cObject, "1050", "track hoe operator", "28", "h");
			insertProjectCostType(cObject, "1060", "dozer operator", "28", "h");
			insertProjectCostType(cObject, "1070", "roller operator", "27", "h");
			insertProjectCostType(cObject, "2000", "wheel truck", "70", "h"); // equipment
			insertProjectCostType(cObject, "2010", "dozer", "35.28", "h");
			insertProjectCostType(cObject, "2020", "roller", "45.83", "h");
			insertProjectCostType(cObject, "2030", "track hoe", "76.48", "h");
			insertProjectCostType(cObject, "7000", "dump fee", "1.75", "h");  // miscellaneous

			wait(cObject);

			selectDefaultCostGroupForProjectCostType(cObject, 1000, 20); // labor
			selectDefaultCostGroupForProjectCostType(cObject, 1010, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1020, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1030, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1040, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1050, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1060, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1070, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 2000, 10); // equipment
			selectDefaultCostGroupForProjectCostType(cObject, 2010, 10);
			selectDefaultCostGroupForProjectCostType(cObject, 2020, 10);
			selectDefaultCostGroupForProjectCostType(cObject, 2030, 10);
			selectDefaultCostGroupForProjectCostType(cObject, 7000, 50); // miscellaneous

			wait(cObject);


			testDeleteProjectCostTypeLibrary(cObject);
			wait(cObject);
			testDeleteProjectCostGroupLibrary(cObject);
			wait(cObject);


		    // 49 undo steps followed by only 18 redo steps leave the libraries 31 steps behind the
		    // state after the deletes when the application exits.
		    for ( int i = 0; i < 49; i++ )
		    {//1
		    	Log.log("undo", i);
		    	home(cObject);
		    	undo(cObject);
		    }//2

		    wait(cObject);

		    for ( int i = 0; i < 18; i++ )
		    {//1
		    	home(cObject);
		    	redo(cObject);
		    }//2


			wait(cObject);



			home(cObject);



		}//2

		catch ( Exception e )
		{
			Log.logErr(e);
		}


		exitApplication(cObject);
	}//1



}





@Test
public void test06CreateEstimate()
{//1
		if ( execute[6] == true )
		{//1

			Log.log();
			Log.logM(2);
			C cObject = startApplication();
			wait(cObject);



			Assert.assertNotEquals("Fail load C", null, cObject);
			Assert.assertNotEquals("Fail load database", null, cObject.database);




            Log.log("cObject.activeComputeProjectIndex", cObject.activeComputeProjectIndex);
            Log.log("cObject.activeProjectCopyIndex", cObject.activeProjectCopyIndex);



            selectProjectClick(cObject, 99999);




		    // Emptying the estimate first makes the fixed table0 rows below hold: sections at rows
		    // 0 and 4, specifications at rows 1 to 3, 5 and 6.
		    cleanEstimate(cObject);

			testCleanUpAndAddCostTypes(cObject);
			home(cObject);



			wait(cObject);
			robotMove(cObject, "table0", 0, 0);


	    	insertSection(cObject, "1", "EARTH WORK");  // section 01

	    	robotMove(cObject, "table0", 0, 1);
		    insertSpecification(cObject, "10", "Excavation 1", "1000", "m3", "V"); // estimated specification 01

		    robotMove(cObject, "table0", 0, 2);
		    insertSpecification(cObject, "20", "Excavation 2", "2000", "m3", "V"); // estimated specification 02

		    robotMove(cObject, "table0", 0, 3);
		    insertSpecification(cObject, "30", "Excavation 3", "10000", "m3", "V"); // estimated specification 03




		    robotMove(cObject, "table0", 0, 4);
	    	insertSection(cObject, "9", "OVERHEAD AND PROFIT");

	    	robotMove(cObject, "table0", 0, 5);
        	insertSpecification(cObject, "10", "Overhead", "1", "", "V"); // estimated specification 01

		    robotMove(cObject, "table0", 0, 6);
		    insertSpecification(cObject, "20", "Profit", "1", "", "V"); // estimated specification 02


		    robotMove(cObject, "table0", 0, 7);



            waitSec(1);
            robotMove(cObject, "table0", 0, 1);
		    robotCtrlDown(2);
		    waitSec(1);
		    robotRight(1);
		    robotMove(cObject, "table1", 0, 0);

            robotRight(1);
		    robotMove(cObject, "table1", 11, 0);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 2030);

		    robotRight(1);
		    robotMove(cObject, "table1", 0, 0);

            robotRight(1);
		    robotMove(cObject, "table1", 11, 1);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 1050);  // labor

		    waitSec(1);
		    robotMove(cObject, "table1", 11, 2);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 2010);

		    waitSec(1);
		    robotMove(cObject, "table1", 11, 3);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 1060);  // labor

		    waitSec(2);
		    robotMove(cObject, "table1", 11, 4);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 2000);

		    waitSec(2);
		    robotMove(cObject, "table1", 12, 5);


		    waitSec(1);
		    robotAltEnter();
		    waitSec(2);
		    // Rows 5 and 6 use column 12 with the project cost type library, while the other rows
		    // use column 11 with the default one.
		    robotMoveToNumberAndSelectProjectCostType(cObject, 2000);

		    waitSec(2);
		    robotMove(cObject, "table1", 12, 6);


		    waitSec(1);
		    robotAltEnter();
		    waitSec(2);
		    robotMoveToNumberAndSelectProjectCostType(cObject, 2000);

		    waitSec(2);
		    robotMove(cObject, "table1", 11, 7);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);

				robotMoveToNumberAndSelectDefaultCostType(cObject, 7000); // miscellaneous

		    waitSec(1);



		    robotCtrlUp(1);
		    waitSec(1);

		    waitSec(1);



		    robotCtrlDown(1);
		    waitSec(1);

		    robotRight(1);
		    robotMove(cObject, "table1", 3, 0);

		    robotRight(1);
		    robotMove(cObject, "table1", 3, 0);
		    robotAltEnter();
		    // Eight values go down column 3, one per row, with seven downward moves in between, so
		    // robotUp(7) returns to the first row before the next column is filled.
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("1");

		    robotDown(1);
		    robotType("0.5");

		    robotDown(1);
		    robotType("1");

		    robotDown(1);
		    robotType("1");

		    robotUp(7);
		    robotRight(1);

		    robotType("1000");

		    robotDown(1);
		    robotType("1000");

		    robotDown(1);
		    robotType("1000");

		    robotDown(1);
		    robotType("1000");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("1");

		    robotRight(1);

		    waitSec(1);
   		    robotCtrlUp(2);

   		    waitSec(1);
   		    robotMove(cObject, "table0", 0, 2);

   		    robotMoveMouseClickButton(cObject, "libraryButton");
   		    waitSec(2);
   		    moveToNumber(cObject, "table0", 99999);

   		    waitSec(1);
		    robotCtrlDown(1);
		    waitSec(1);
		    robotMove(cObject, "table1", 0, 1);
   		    waitSec(2);
		    robotMoveMouseClickButton(cObject, "selectButton");
   		    waitSec(2);




		    waitSec(1);
		    robotCtrlDown(2);
		    waitSec(1);

		    robotRight(1);
		    robotMove(cObject, "table1", 3, 0);

		    robotRight(1);
		    robotMove(cObject, "table1", 3, 0);
		    robotAltEnter();
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("0.25");

		    robotDown(1);
		    robotType("2");

		    robotDown(1);
		    robotType("1");

		    robotUp(7);
		    robotRight(1);

		    robotType("1200");

		    robotDown(1);
		    robotType("1200");

		    robotDown(1);
		    robotType("1200");

		    robotDown(1);
		    robotType("1200");

		    robotDown(1);
		    robotType("1200");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("1");

		    robotRight(1);

		    waitSec(1);
   		    robotCtrlUp(2);

   		    waitSec(1);
   		    robotMove(cObject, "table0", 0, 3);

   		    robotMoveMouseClickButton(cObject, "libraryButton");
   		    waitSec(2);
   		    moveToNumber(cObject, "table0", 99999);

   		    waitSec(1);
		    robotCtrlDown(1);
		    waitSec(1);
		    robotMove(cObject, "table1", 0, 2);
   		    waitSec(2);
		    robotMoveMouseClickButton(cObject, "selectButton");
   		    waitSec(2);




           robotMove(cObject, "table0", 0, 4);
		   robotMoveMouseClickButton(cObject, "insertButton");
	  	   waitSec(2);

	  	   robotMoveMouseClickButton(cObject, "libraryButton");
	   	   waitSec(2);
	       moveToNumber(cObject, "table0", 99999);
	       waitSec(1);

		   robotCtrlDown(1);
		   waitSec(1);
		   robotMove(cObject, "table1", 0, 3);
	       waitSec(2);

		   robotMoveMouseClickButton(cObject, "copyButton");
	   	   waitSec(2);


	   	   robotMove(cObject, "table0", 0, 4);
		   robotAltEnter();
		   robotType("40");  // code

		   waitSec(1);
		   robotMove(cObject, "table0", 1, 4);
		   robotAltEnter();
		   robotType("Excavation 4");  // description

		   waitSec(1);
		   robotMove(cObject, "table0", 2, 4);
		   robotType("20000");  // quantity

		   waitSec(1);
		   robotMove(cObject, "table0", 0, 6);


           waitSec(1);
 		   robotCtrlDown(2);
 		   waitSec(1);

 		   waitSec(2);
 		   robotMove(cObject, "table1", 11, 0);

 		   waitSec(1);
 		   robotAltEnter();
 		   waitSec(1);

 		   // Cost type 9000 is created and given group 50 before it is selected for this line, and
 		   // 9500 below follows the same order.
 		   insertDefaultCostType(cObject, "9000", "overhead", "1", "dollar");
 		   selectDefaultCostGroupForDefaultCostType(cObject, 9000, 50); // miscellaneous
 		   robotMoveToNumberAndSelectDefaultCostType(cObject, 9000);

 		   waitSec(1);
 		   robotMove(cObject, "table1", 2, 0);
 		   robotType("631470");

 		   robotMove(cObject, "table1", 3, 0);
 		   robotType("0.3");

 		   robotMove(cObject, "table1", 0, 0);
           waitSec(1);

 		   robotCtrlUp(2);

 		   waitSec(1);
		   robotMove(cObject, "table0", 0, 7);




           waitSec(1);
 		   robotCtrlDown(2);
 		   waitSec(1);

 		   waitSec(2);
 		   robotMove(cObject, "table1", 11, 0);

 		   waitSec(1);
 		   robotAltEnter();
 		   waitSec(1);

 		   insertDefaultCostType(cObject, "9500", "profit", "1", "dollar");
 		   selectDefaultCostGroupForDefaultCostType(cObject, 9500, 50); // miscellaneous
 		   robotMoveToNumberAndSelectDefaultCostType(cObject, 9500);

 		   waitSec(1);
 		   robotMove(cObject, "table1", 2, 0);
 		   robotType("650414.10");

 		   robotMove(cObject, "table1", 3, 0);
 		   robotType("0.5");

 		   robotMove(cObject, "table1", 0, 0);
           waitSec(1);

 		   robotCtrlUp(2);

 		   waitSec(1);
		   robotMove(cObject, "table0", 0, 5);

		   robotMoveMouseClickButton(cObject, "insertButton");
		   robotMoveMouseClickButton(cObject, "insertButton");
		   robotMoveMouseClickButton(cObject, "insertButton");

		   insertSpecification(cObject, "50", "Excavation 5", "20000", "m3", "V");

		   robotMove(cObject, "table0", 0, 6);
		   insertSpecification(cObject, "1", "excavation", "20000", "m3", "SUB");

		   robotMove(cObject, "table0", 0, 7);
		   insertSpecification(cObject, "1", "transportation and dump", "10000", "m3", "SUB");


		   robotSelect(cObject, "table0", 0, 6, 0, 1);

   		   robotMoveMouseClickButton(cObject, "libraryButton");
   		   waitSec(2);
           moveToNumber(cObject, "table0", 99999);

           waitSec(1);
		   robotCtrlDown(1);
		   waitSec(1);
		   robotMove(cObject, "table1", 0, 3);
	       waitSec(2);

		   robotMoveMouseClickButton(cObject, "selectButton");
	   	   waitSec(2);

		    exitApplication(cObject);
	}//1
}






@Test
public void test07copyEstimateFromDifferentProject()
{//1
		if ( execute[7] == true )
		{//1

			Log.log();
			Log.logM(2);
			C cObject = startApplication();
			wait(cObject);

            selectProjectClick(cObject, 99998);
			// Project 99998's estimate and its project cost libraries are emptied first, so the
			// copy below is their only content.
			cleanEstimate(cObject);
			cleanProjectCostTypeLibrary(cObject);
			cleanProjectCostGroupLibrary(cObject);

	    	home(cObject);

	    	robotMove(cObject, "table0", 0, 0);

	    	robotMoveMouseClickButton(cObject, "libraryButton");
	    	waitSec(2);

	    	moveToNumber(cObject, "table0", 99999);
            waitSec(2);

		    robotCtrlDown(1);
   		    waitSec(1);

   		    robotMove(cObject, "table1", 0, 1);

   		    // Selects all rows of project 99999's estimate, which test06 filled, before copying
   		    // them.
   		    robotCtrlA();
            waitSec(2);

   		    robotMoveMouseClickButton(cObject, "copyButton");
	   	    waitSec(2);


   	        // Undo followed by redo leaves the copied rows in place at exit.
   	        robotMoveMouseClickButton(cObject, "undoButton");
	   	    waitSec(2);

   	        robotMoveMouseClickButton(cObject, "redoButton");
	   	    waitSec(2);

	   	    waitSec(2);


	    	exitApplication(cObject);

	    }//1
}


@Test
public void test08OpenDifferentViews()
{//1
		if ( execute[8] == true )
		{//1

			Log.log();
			Log.logM(2);
			C cObject = startApplication();
			wait(cObject);



	    	openProjectLibrary(cObject);

	    	openEstimator(cObject);

	    	openDefaultCostTypeLibrary(cObject);

	    	openProjectCostTypeLibrary(cObject);

	    	openDefaultCostGroupLibrary(cObject);

	    	openProjectCostGroupLibrary(cObject);

	    	openProjectData(cObject);

	    	openRAWFrontpageProposal(cObject);

	    	openProposalLibrary(cObject);

	    	openContactLibrary(cObject);

	    	openEstimator(cObject);
	    	waitSec(2);



			exitApplication(cObject);


	    }//1
}

}
