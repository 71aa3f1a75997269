/*
 * A plain mutable record of one undoable edit. It holds a kind tag, an Object array payload, four
 * single row and column slots, four row and column array slots, a menu switch, a board mode and a
 * scrollbar position. The constructors fill the common subsets. Every field left out keeps its
 * default: -1 for single positions, null for arrays and the tag, 0 for the two modes. The setters
 * store arrays by reference, so the record and its caller share them; the only logic is an
 * equality test on the menu switch.
 */
package com.cymetec.lib;

//use for UndoRedo
public class UndoRedoAction {
	
    /**
     * Only tags the kind of edit; nothing in this class branches on it, so which of the fields
     * below carry meaning is decided by whoever reads the tag.
     */
    public enum ActionType {		
	    PROJECTNUMBER,
	    ESTIMATORSPECIFICATIONNUMBER,
	    ESTIMATORSPECIFICATIONQUANTITY,
	    ESTIMATORSPECIFICATIONSTATUS,
	    ESTIMATORSPECIFICATIONINSERT,
	    ESTIMATORSPECIFICATIONDELETE,
	    ESTIMATORNOTECHANGE,
	    ESTIMATORNOTEINSERT,
	    ESTIMATORNOTEDELETE,
	    ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBER,
	    ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBERLASTROWUNDO,
	    ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBERLASTROWREDO,
	    ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERUNDO,
	    ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERREDO,
	    ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERLASTROWUNDO,
	    ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERLASTROWREDO,
	    ESTIMATORSUBSTANTIATIONDESCRIPTION,
	    ESTIMATORSUBSTANTIATIONPRICE,
	    ESTIMATORSUBSTANTIATIONUNITS,
	    ESTIMATORSUBSTANTIATIONPRODUCTION,
	    ESTIMATORSUBSTANTIATIONUNIT,
	    ESTIMATORSUBSTANTIATIONINSERT,

	    ESTIMATORSUBSTANTIATIONDELETE,
	    ESTIMATORSUBSTANTIATIONINCLUDE,
	    ESTIMATORSUBSTANTIATIONINSERTDEFAULTCOSTTYPE,
	    ESTIMATORSUBSTANTIATIONINSERTPROJECTCOSTTYPE,
	    ESTIMATORSUBSTANTIATIONINSERTCOPYCOSTTYPE,
	    ESTIMATORSUBSTANTIATIONDELETEDEFAULTCOSTTYPE,
	    ESTIMATORSUBSTANTIATIONDELETEPROJECTCOSTTYPE,
	    ESTIMATORSUBSTANTIATIONDELETECOPYCOSTTYPE,
	    
	    EDIT,
	    COSTNUMBER,
	    COSTINSERT,
	    COSTDELETE,
	    COSTTYPECOSTGROUP,
	    COSTGROUPSELECT,
	    CONTACTINSERT,
	    CONTACTDELETE,
	    BOLD,
	    ITALIC,
	    UNDERLINE,
	    NORMAL,
	    HIGHLIGHT, 
	    
		SPREADSHEETEDIT,
		SPREADSHEETDELETEUNDO,
		SPREADSHEETDELETEREDO,
		
		COPYSUBSTANTIATIONPROJECTEDIT,
		COPYSUBSTANTIATIONSPECIFICATIONNUMBER,
		COPYSUBSTANTIATIONSPECIFICATIONDESCRIPTION,
		COPYSUBSTANTIATIONSPECIFICATIONQUANTITY,
		COPYSUBSTANTIATIONSPECIFICATIONUNIT,
		COPYSUBSTANTIATIONSPECIFICATIONSTATUS,
		COPYSUBSTANTIATIONSUBSTANTIATIONPROJECTCOSTTYPENUMBER,
		COPYSUBSTANTIATIONSUBSTANTIATIONDEFAULTCOSTTYPENUMBERUNDO,
		COPYSUBSTANTIATIONSUBSTANTIATIONDEFAULTCOSTTYPENUMBERREDO,
		COPYSUBSTANTIATIONSUBSTANTIATIONDESCRIPTION,
		COPYSUBSTANTIATIONSUBSTANTIATIONPRICE,
		COPYSUBSTANTIATIONSUBSTANTIATIONUNITS,
		COPYSUBSTANTIATIONSUBSTANTIATIONPRODUCTION,
		COPYSUBSTANTIATIONSUBSTANTIATIONUNIT,
		COPYSUBSTANTIATIONSUBSTANTIATIONINCLUDE,
	    COPYSUBSTANTIATIONUNDO,
	    COPYSUBSTANTIATIONREDO,  
	    
	    COPYSPECIFICATIONUNDO,
	    COPYSPECIFICATIONREDO,  
	    
	    PROPOSALPROJECTEDIT,
	    PROPOSALPROPOSALDESCRIPTION,
	    PROPOSALPROPOSALINSERT, 
	    PROPOSALPROPOSALDELETE,
	    PROPOSALPASTEUNDO,
	    PROPOSALPASTEREDO

		}

    /**
     * Stays null after the no-arg constructor until setActionType is called.
     */
    private ActionType actionType = null;
    /**
     * The payload array is kept as given, not copied, so later writes to it by the caller show
     * through getObject.
     */
    private Object[] object = null;
    
    /**
     * -1 marks a position that was never set, which keeps it distinct from a real index 0.
     */
    private int row0 = -1;
    private int row1 = -1;
    private int row2 = -1;
    private int row3 = -1;
    private int column0 = -1;
    private int column1 = -1;
    private int column2 = -1;
    private int column3 = -1;
    
    /**
     * The array forms stay null unless set; no constructor takes them, so only the setters fill
     * them.
     */
    private int[] rows0 = null;
    private int[] rows1 = null;
    private int[] rows2 = null;
    private int[] rows3 = null;
    private int[] columns0 = null;
    private int[] columns1 = null;
    private int[] columns2 = null;
    private int[] columns3 = null;
    
    /**
     * Defaults to 0, so a fresh instance answers true to isMenuSwitch(0).
     */
    private int menuSwitch = 0;
    /**
     * No constructor sets this; it stays 0 unless setBoardmodus is called.
     */
    private int boardmodus = 0;
    private int[] scrollbarPosition = null;

	/**
	 * Leaves every field at its default, for callers that fill the record through setters.
	 */
	public UndoRedoAction(){
		
	}
	
	public UndoRedoAction(ActionType actionType) {
		this.setActionType(actionType);
	}
	
	/**
	 * Sets only the tag and menu switch; the payload, scrollbar position and all positions keep
	 * their defaults.
	 */
	public UndoRedoAction(ActionType actionType, int menuswitch) {
		this.setActionType(actionType);
		this.setMenuswitch(menuswitch);
	}	


	/**
	 * Fills the tag, payload, first position, scrollbar position and menu switch; row1 to row3 and
	 * column1 to column3 stay -1.
	 */
	public UndoRedoAction(ActionType actionType,
			Object [] object,
			int row0, 
			int column0, 
			int[] scrollbarPosition, 
			int menuswitch) {
		
		this.setActionType(actionType);
		this.setObject(object);
		this.setRow0(row0);
		this.setColumn0(column0);
		this.setScrollbarPosition(scrollbarPosition);
		this.setMenuswitch(menuswitch);
		
	}
	
	/**
	 * Delegates to the six-argument form so the shared fields are set the same way, then adds the
	 * second position; row2, row3, column2 and column3 stay -1.
	 */
	public UndoRedoAction(ActionType actionType,
			Object [] object,
			int row0, 
			int column0, 
			int row1, 
			int column1, 
			int[] scrollbarPosition, 
			int menuswitch) {
		this(actionType,
				object,				
				row0,
				column0,			
				scrollbarPosition,  
				menuswitch);
		this.setRow1(row1);
		this.setColumn1(column1);
		
	}



	public UndoRedoAction.ActionType getActionType() {
		return actionType;
	}

	public void setActionType(UndoRedoAction.ActionType actionType) {
		this.actionType = actionType;
	}
	
	public int getRow0() {
		return row0;
	}

	public void setRow0(int row0) {
		this.row0 = row0;
	}
	
	public int getColumn0() {
		return column0;
	}

	public void setColumn0(int column0) {
		this.column0 = column0;
	}	
	
	public int getRow1() {
		return row1;
	}

	public void setRow1(int row1) {
		this.row1 = row1;
	}

	public int getColumn1() {
		return column1;
	}

	public void setColumn1(int column1) {
		this.column1 = column1;
	}
	
	public int getRow2() {
		return row2;
	}

	public void setRow2(int row2) {
		this.row2 = row2;
	}
	
	public int getColumn2() {
		return column2;
	}

	public void setColumn2(int column2) {
		this.column2 = column2;
	}	
	
	
	public int getRow3() {
		return row3;
	}

	public void setRow3(int row3) {
		this.row3 = row3;
	}
	
	public int getColumn3() {
		return column3;
	}

	public void setColumn3(int column3) {
		this.column3 = column3;
	}	
	
	
	public int[] getRows0() {
		return rows0;
	}
	
	/**
	 * Stores the caller's array itself; the same holds for every array setter below.
	 */
	public void setRows0(int[] rows0) {
		this.rows0 = rows0;
	}
	
	public int[] getColumns0() {
		return columns0;
	}
	
	public void setColumns0(int[] columns0) {
		this.columns0 = columns0;
	}
	
	
	public int[] getRows1() {
		return rows1;
	}
	
	public void setRows1(int[] rows1) {
		this.rows1 = rows1;
	}
	
	public int[] getColumns1() {
		return columns1;
	}
	
	public void setColumns1(int[] columns1) {
		this.columns1 = columns1;
	}
	
	
	public int[] getRows2() {
		return rows2;
	}
	
	public void setRows2(int[] rows2) {
		this.rows2 = rows2;
	}
	
	public int[] getColumns2() {
		return columns2;
	}
	
	public void setColumns2(int[] columns2) {
		this.columns2 = columns2;
	}	
	
	public int[] getRows3() {
		return rows3;
	}
	
	public void setRows3(int[] rows3) {
		this.rows3 = rows3;
	}
	
	public int[] getColumns3() {
		return columns3;
	}
	
	public void setColumns3(int[] columns3) {
		this.columns3 = columns3;
	}	
	
	
	public int getMenuswitch() {
		return menuSwitch;
	}
	
	public void setMenuswitch(int menuswitch) {
		this.menuSwitch = menuswitch;
	}
	
	public int getBoardmodus() {
		return boardmodus;
	}
	public void setBoardmodus(int boardmodus) {
		this.boardmodus = boardmodus;
	}	

	public int[] getScrollbarPosition() {
		return scrollbarPosition;
	}
	/**
	 * Kept by reference like the other arrays, so changing it after construction changes what
	 * getScrollbarPosition returns.
	 */
	public void setScrollbarPosition(int[] scrollbarPosition) {
		this.scrollbarPosition = scrollbarPosition;
	}

	public Object [] getObject() {
		return object;
	}
	public void setObject(Object [] object) {
		this.object = object;
	}
	
	/**
	 * Exact int match; for example a record built with menuswitch 2 gives true for isMenuSwitch(2)
	 * and false for isMenuSwitch(0).
	 */
	public boolean isMenuSwitch(int menuSwitch) {
		if(this.menuSwitch == menuSwitch) {
			return true;
		}		
		return false;
	}

}
