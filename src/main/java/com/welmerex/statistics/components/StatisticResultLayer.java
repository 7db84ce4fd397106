/*
 * Panel that shows statistic results in a sortable, filterable JIDE table, with a toolbar and a
 * quick-filter field above it. The given model is wrapped in a chain: first a group model, then
 * the filter field's display model, then a sort model that orders percentage strings by value, and
 * finally the table. The constructor must create the table first, because that step also creates
 * the filter field placed by the search panel. The row context menu is then installed on the
 * table. Rows use the given menu path, except for info statistics, which get an empty path.
 */
package com.welmerex.statistics.components;

import com.welmerex.component.controls.MyQuickTableFilterField;
import com.welmerex.component.controls.TreeTableMouseAdapter;
import com.welmerex.component.dialog.TableColumnChooserDialogOneCol;
import com.welmerex.component.factory.JMenuItemFactory;
import com.welmerex.component.factory.ToolBarFactory;
import com.welmerex.component.tabletopcomponent.AbstractTableTC;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.GroupTablePopupMenuCustomizer;
import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SelectTablePopupMenuCustomizer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableHeaderMouseListener;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserDialog;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableStyleProvider;
import com.jidesoft.swing.JidePopupMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class StatisticResultLayer extends JPanel {
	private SortableTable table;
	private DefaultGroupTableModel groupTableModel;
	private QuickTableFilterField filterField;
	private JPopupMenu tblSettingPopupMenu;
	/**
	 * One shared instance serves every cell through the style provider below, so all columns are
	 * left-aligned.
	 */
	private static CellStyle cellStyle = new CellStyle() {
		@Override
		public int getHorizontalAlignment() {
			return SwingConstants.LEFT;
		}
	};
	private ResourceBundle bundle = NbBundle.getBundle(AbstractTableTC.class);

	public StatisticResultLayer(TableModel model, String menuPath, boolean needTemplate,
			ProfileType type) {
		table = createSortableTable(model, type);
		setLayout(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(Color.WHITE);
		add(scrollPane, BorderLayout.CENTER);
		add(createSearchPanel(), BorderLayout.NORTH);
		if (ProfileType.INFO_STATISTIC.equals(type)) {
			menuPath = "";
		}
		loadTableContextMenu(menuPath, needTemplate);
	}

	private void loadTableContextMenu(String menuPath, boolean needTemplate) {
		if (table == null) {
			return;
		}
		TreeTableMouseAdapter mouseAdapter = new TreeTableMouseAdapter(table,
				menuPath, needTemplate);
		table.addMouseListener(mouseAdapter);
		registerTableHeadPopupMenu();
	}

	/**
	 * Returns early when the header already has a SortableTableHeaderMouseListener. Otherwise it
	 * builds a menu holding one column-chooser item and a separator.
	 */
	protected void registerTableHeadPopupMenu() {
		if (table == null) {
			return;
		}
		boolean hasTableHeadListner = false;
		MouseListener[] listeners = table.getTableHeader()
				.getMouseListeners();
		if (listeners != null) {
			for (MouseListener l : listeners) {
				if (l != null && l instanceof SortableTableHeaderMouseListener) {
					hasTableHeadListner = true;
					break;
				}
			}
		}
		if (hasTableHeadListner) {
			return;
		}
		tblSettingPopupMenu = new JPopupMenu();

		AbstractAction tblSettingAction = new AbstractAction() {

			private static final long serialVersionUID = 2361989139258557418L;

			@Override
			public void actionPerformed(ActionEvent e) {
				TableColumnChooserDialog dialog = TableColumnChooser
						.getTableColumnChooserDialog(WindowUtil
								.getCurrentFrame(), table,
								new int[] {},
								new int[] {},
								new String[] {});
				Object styleValue = table
						.getClientProperty("ColumnChooserDialogStyle");
				// A dual-list style needs room for two lists, so it gets 450x500. Any other value,
				// or none, gets 250x350.
				if (styleValue != null && styleValue.equals("DualList")) {
					dialog.setPreferredSize(new Dimension(450, 500));
				} else {
					dialog.setPreferredSize(new Dimension(250, 350));
				}
				dialog.pack();
				// A null anchor centres the dialog on the screen.
				dialog.setLocationRelativeTo(null);
				dialog.setVisible(true);
			}
		};
		JMenuItem menuitemTableSet = JMenuItemFactory.createMenuItem(
				bundle.getString("tableColSelect"), null, tblSettingAction);
		tblSettingPopupMenu.add(menuitemTableSet);

		tblSettingPopupMenu.addSeparator();

	}

	private JPanel createSearchPanel() {
		// Column 1 grows to hold the toolbar, a 3dlu gap follows, and the filter field gets a
		// fixed 110dlu column.
		FormLayout layout = new FormLayout(
				"f:p:g, 3dlu,110dlu", // columns
				"p"); // rows
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		JPanel actionPanel = new JPanel();
		builder.add(actionPanel, cc.xy(1, 1));
		actionPanel.setLayout(new BorderLayout());
		actionPanel.add(createToolbar(), BorderLayout.WEST);
		// filterField must already exist here, which holds because the constructor creates the
		// table before this panel.
		builder.add(filterField, cc.xy(3, 1));
		JPanel panel = builder.getPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 2, 5, 5));
		return panel;
	}

	protected JComponent createToolbar() {
		JToolBar panToolbar = ToolBarFactory.createToolBar("");
		Vector<JComponent> buttons = getToolBarButtons();
		if (buttons != null) {
			// A null entry becomes a separator, so {a, null, b} gives a, separator, b.
			for (JComponent btn : buttons) {
				if (btn == null) {
					panToolbar.addSeparator();
				} else {
					panToolbar.add(btn);
				}
			}
		}
		return panToolbar;
	}

	protected Vector<JComponent> getToolBarButtons() {
		// Hook for subclasses; returning null leaves the toolbar empty.
		return null;
	}

	private SortableTable createSortableTable(TableModel model, ProfileType type) {
		// Grouping is applied once here, before the filter and sort layers are stacked on top.
		groupTableModel = new DefaultGroupTableModel(model);
		groupTableModel.groupAndRefresh();

		filterField = new MyQuickTableFilterField(groupTableModel) {
			@Override
			protected JidePopupMenu createContextMenu() {// drop the last three items of the default menu
				JidePopupMenu menu = super.createContextMenu();
				Component[] comps = menu.getComponents();
				int size = comps.length;
				// Removing the last index first keeps the other two indices valid: with 5 items it
				// removes 4, then 3, then 2. The default menu must have at least three items.
				menu.remove(size - 1);
				menu.remove(size - 2);
				menu.remove(size - 3);
				return menu;
			}
		};
		SortableTableModel sortableTableModel = null;
		// Info and logic statistics use the base comparator. Every other type also sorts over the
		// whole row range.
		if (ProfileType.INFO_STATISTIC.equals(type)
				|| ProfileType.LOGIC_STATISTIC.equals(type)) {
			sortableTableModel = new StatisticResultTableModel(filterField
					.getDisplayTableModel());
		} else {
			sortableTableModel = new StatisticResultNumTableModel(filterField
					.getDisplayTableModel());
		}
		table = new SortableTable(sortableTableModel);

		table.setTableStyleProvider(new TableStyleProvider() {
			@Override
			public CellStyle getCellStyleAt(JTable jTable, int row, int column) {
				return cellStyle;
			}
		});

		// Columns keep their own widths, and the scroll pane scrolls horizontally instead of
		// squeezing them.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setOptimized(true);
		// Installs the header menu customizers on the table just created; the returned installer
		// is not kept.
		createPopupMenu();
		return table;
	}

	/**
	 * Sort model that orders cells written as percentages by their numeric value.
	 */
	static class StatisticResultTableModel extends SortableTableModel {
		public StatisticResultTableModel(TableModel model) {
			super(model);
		}

		public int compare(Object obj1, Object obj2, int column) {
			try {
				// When JideTable.Y is true, or either value is null, the default comparison is
				// used, as it is for any first value that is not a String.
				if (JideTable.Y || obj1 == null || obj2 == null) {
					return super.compare(obj1, obj2, column);
				} else {
					if (obj1 instanceof String) {
						if (isPercentage(obj1.toString())) {
							if (obj2 instanceof String) {
								if (isPercentage(obj2.toString())) {
									// The number before the percent sign is divided by 100, so
									// "12.5%" gives 0.125 and sorts above "3%" at 0.03.
									float result1 = new Float(obj1.toString()
											.substring(0,
													obj1.toString().indexOf("%")))
											/ 100;
									float result2 = new Float(obj2.toString()
											.substring(0,
													obj2.toString().indexOf("%")))
											/ 100;
									return Float.valueOf(result1).compareTo(
											result2);
								} else {
									// A percentage sorts after a plain string; the mirror case
									// below returns -1.
									return 1;
								}
							} else {
								// A String compared with a non-String counts as equal.
								return 0;
							}
						} else {
							if (obj2 instanceof String) {
								if (isPercentage(obj2.toString())) {
									return -1;
								} else {
									// Two plain strings compare ignoring case, so "abc" and "ABC"
									// are equal.
									return ((String) obj1)
											.compareToIgnoreCase((String) obj2);
								}
							} else {
								return 0;
							}
						}
					} else {
						return super.compare(obj1, obj2, column);
					}
				}
			} catch (Exception ex) {
				// Any exception during comparison is logged, and the pair is then treated as
				// equal.
				Exceptions.printStackTrace(ex);
			}
			return 0;
		}

		/**
		 * True only when the text ends in a single percent sign and the part before it, with all
		 * dots removed, parses as an int. "12.5%" and "-3%" pass. "%", "5%%", "12a%" and numbers
		 * beyond int range fail.
		 */
		private boolean isPercentage(String text) {
			if (MiscUtils.isNullOrEmpty(text)) {
				return false;
			}
			if (text.contains("%") && text.length() - text.indexOf("%") == 1) {
				String number = text.substring(0, text.indexOf("%"));
				if (number.contains(".")) {
					number = number.replace(".", "");
				}
				try {
					Integer.valueOf(number).intValue();
					return true;
				} catch (Exception e) {
					return false;
				}
			}
			return false;
		}
	}

	static class StatisticResultNumTableModel extends StatisticResultTableModel {
		public StatisticResultNumTableModel(TableModel model) {
			super(model);
		}

		protected int[] getSortRanges() {// sort across the whole row range
			// For an empty table this gives {0, -1}.
			return new int[] { 0, getIndexes().length - 1 };
		}
	}

	private TableHeaderPopupMenuInstaller createPopupMenu() {
		TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(
				table) {

			@Override
			protected void customizeMenuItems(JTableHeader header,
					JPopupMenu popup, int mouseColIndex) {
				super.customizeMenuItems(header, popup, mouseColIndex);
			}

		};
		// Customizers are added in this order: auto-resize, grouping, the one-column chooser
		// below, then row selection.
		installer
				.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
		installer
				.addTableHeaderPopupMenuCustomizer(new GroupTablePopupMenuCustomizer());
		installer
				.addTableHeaderPopupMenuCustomizer(new MyTableColumnChooserPopupMenuCustomizer());
		installer
				.addTableHeaderPopupMenuCustomizer(new SelectTablePopupMenuCustomizer());
		return installer;
	}

	public QuickTableFilterField getFilterField() {
		// Creates a field with the no-argument constructor only if none exists yet; the
		// constructor has normally set one already.
		if (filterField == null) {
			filterField = new MyQuickTableFilterField();
		}
		return filterField;
	}

	public SortableTable getSortableTable() {
		return table;
	}

	public DefaultGroupTableModel getGroupTableModel() {
		return groupTableModel;
	}

	/**
	 * Makes the header's column chooser use a one-column dialog sized 400x350, parented to the
	 * current frame rather than the window passed in.
	 */
	private class MyTableColumnChooserPopupMenuCustomizer extends
			TableColumnChooserPopupMenuCustomizer {
		@Override
		protected TableColumnChooserDialog createTableColumnChooserDialog(
				Window window, String name, JTable table) {
			TableColumnChooserDialogOneCol dialog = new TableColumnChooserDialogOneCol(
					WindowUtil.getCurrentFrame(), name, table);
			dialog.setPreferredSize(new Dimension(400, 350));
			return dialog;
		}
	}

}
