package com.cymetec.gui.combobox;

import com.cymetec.gui.EstimateView;
import com.cymetec.gui.View;
import com.cymetec.lib.libraries.Project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class JFilterComboBoxEstimateView extends JComboBoxFilter {

	public JFilterComboBoxEstimateView(final View view, final Project p) {
		super(p.getCostTypeLibrary());
		setP(p);
		if(getP().getCostTypeLibrary().size() != 0){
			// The combo index is the filter plus one because of the blank first item. With an
			// empty library only that blank item exists.
			setSelectedIndex(getP().getCostTypeFilter() + 1);
		}
		view.getJToolBar().add(this);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// activeIndex is saved and put back around modelStructureChanged, so the current
				// row survives the rebuild.
				int remember = getP().activeIndex;
				view.sorter.modelStructureChanged();
				getP().activeIndex = remember;

				// The row is moved only when nothing is selected after the rebuild and rows remain in view.
				if(view.table0.getSelectedRowCount() == 0 && view.table0.getRowCount() > 0){
					// These are the model indexes of the first and last rows in view; an active
					// row outside them is clamped to the nearer end.
					int min = view.table0.convertRowIndexToModel(0);
					int max = view.table0.convertRowIndexToModel(view.table0.getRowCount() - 1);

					if(getP().activeIndex <= min){
						getP().activeIndex = min;
					} else if(getP().activeIndex >= max){
						getP().activeIndex = max;
					} else{
						// -1 means the blank item is chosen.
						int costType = getSelectedIndex() - 1;
						int i = getP().activeIndex;

						if(costType != -1 && !getP().isFilter()){//kostensoort gekozen, geen filter: zoeken naar eerst gevonden regel met kostensoort
							// Each search stops at row 0 at the latest. With no cost type and no
							// filter, activeIndex stays as it is.
							while(i > 0 && getP().isValidIndex(i) && !getP().existsCostType(i, costType)){
								i--;
							}
							getP().activeIndex = i;
						} else if(costType == -1 && getP().isFilter()){//geen kostensoort, wel filter: zoeken naar eerst gevonden regel met highlight
							while(i > 0 && getP().isValidIndex(i) && !getP().isHighLight(i)){
								i--;
							}
							getP().activeIndex = i;
						} else if(costType != -1 && getP().isFilter()){//kostensoort en filter: zoeken naar eerst gevonden regel met highlight of kostensoort
							while(i > 0 && getP().isValidIndex(i) && !getP().existsCostType(i, costType) && !getP().isHighLight(i)){
								i--;
							}
							getP().activeIndex = i;
						}
					}
					// The cast requires the view to be an EstimateView.
					int select = view.table0.convertRowIndexToView(getP().activeIndex);
					view.table0.setRowSelectionInterval(select, select);
					((EstimateView) view).drawNoteAndSubstantiation(true);				
				}
			}
		});
	}

	private Project getP() {
		return p;
	}

	private void setP(Project p) {
		this.p = p;
	}

	private Project p = null;
}
