/*
 * Shows the statistic profiles of one node type in a two-column, read-only table and lets the user
 * create, modify, delete or pick a profile. The profile given to the constructor fixes that node
 * type: every incoming profile is compared against it, and it is also the dialog's result, which
 * is replaced when the user double-clicks a row. A message listener registered with
 * StatisticManager in the constructor and removed on windowClosed posts table changes to the Swing
 * event thread with invokeLater. The New and Modify buttons open a modal CustomerSelectDialog or
 * ChooseProfileItemDialog. The Delete button only calls StatisticManager.deleteProfile; rows leave
 * the table through removeProfile, which onDeleteProfile calls.
 */
package com.welmerex.statistics.components;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.component.abstractcomponent.UIUtil;
import com.welmerex.component.controls.DefaultDialog;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JScrollPaneFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.anm.statistic.IStatisticMsgListener;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.statistics.StatisticManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CreateProfileDialog extends DefaultDialog implements IHelperAction
{
    /**
     * Supplies the two label texts shown under the table: one for a default profile and one for a
     * custom profile.
     */
    private ResourceBundle bundle = ResourceManager.getBundle(CreateProfileDialog.class);

    /**
     * Suffix appended to the content column for NUM_STATISTIC profiles; see getStatisticContent.
     */
    private String isNumStatisticType = ResourceManager.getMessage(this.getClass(),
            "isNumStatisticType");

    /**
     * Column 0 of each row holds the StatisticProfileBean itself, so the renderer shows its
     * toString and the handlers read the bean back from that cell.
     */
    private JTable table;

    private JButton btnNew;

    private JButton btnDelete;

    private JButton btnModify;

    private JButton btnClose;

    private JLabel lblText;

    /**
     * Serves two roles: its node type filters every incoming profile and seeds new ones, and a
     * double-click replaces it with the chosen row's bean so that getProfileBean returns the pick.
     */
    private StatisticProfileBean profileBean;

    /**
     * Receives every profile passed to addDatas and addData, including those filtered out of the
     * table; removeProfile drops the first entry whose node type and number both match.
     */
    private List<StatisticProfileBean> allProfiles = new ArrayList<StatisticProfileBean>();

    /**
     * With no editable cells, a double-click never opens a cell editor and goes straight to the
     * mouse listener.
     */
    private DefaultTableModel tableModel = new DefaultTableModel()
    {
        @Override
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };

    /**
     * profileBean is set before anything else, because the filters and the New button read its
     * node type; the message listener is registered last.
     */
    public CreateProfileDialog(Frame parent, String title, StatisticProfileBean profile)
    {
        super(parent, title);
        this.profileBean = profile;
        init(title);
        initSize();
        initListener();
    }

    /**
     * Same sequence as the Frame constructor, but for a dialog owner.
     */
    public CreateProfileDialog(Dialog parent, String title, StatisticProfileBean profile)
    {
        super(parent, title);
        this.profileBean = profile;
        init(title);
        initSize();
        initListener();
    }

    private void initSize()
    {
        setSize(600, 300);
        // A null argument centres the 600 by 300 window on the screen rather than on its owner.
        setLocationRelativeTo(null);
    }

    private void initListener()
    {
        // This registration is paired with the removal in windowClosed; the Close button and the
        // double-click both call dispose, which delivers that event.
        StatisticManager.addStatisticMsgListener(msgListener);
        this.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosed(WindowEvent e)
            {
                StatisticManager.removeStatisticMsgListener(msgListener);
            }

        });
    }

    /**
     * loginIndex is ignored by all three callbacks; each one changes the table only inside
     * invokeLater, so the model is touched on the event thread.
     */
    private IStatisticMsgListener msgListener = new IStatisticMsgListener()
    {

        @Override
        public void onAddProfile(int loginIndex, final List<StatisticProfileBean> profileBeans)
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                @Override
                public void run()
                {
                    addDatas(profileBeans, null);
                }
            });

        }

        @Override
        public void onDeleteProfile(int loginIndex, List<StatisticProfileBean> profileBeans)
        {
            for (final StatisticProfileBean profile : profileBeans)
            {
                // A null entry ends the whole callback, so entries after it in the same list are
                // not handled.
                if (profile == null)
                {
                    return;
                }

                // Only profiles of this dialog's node type are removed; profile is final so the
                // posted Runnable can capture it.
                if (isCurrentStatisticNode(profile))
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            removeProfile(profile);
                        }
                    });
                }
            }

        }

        @Override
        public void onModifyProfile(int loginIndex, List<StatisticProfileBean> profileBeans)
        {
            for (final StatisticProfileBean profile : profileBeans)
            {
                // Null entries and profiles of another node type are skipped, and the loop goes on
                // to the next entry.
                if (profile == null || !isCurrentStatisticNode(profile))
                {
                    continue;
                }
                SwingUtilities.invokeLater(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // Only profiles already shown in the table are refreshed. The row is looked
                        // up here on the event thread, after the changes posted before this one,
                        // and the replacement is inserted back at that index, so the table order
                        // stays as it was.
                        Integer currentRow = getTableRowValue(profile);
                        if (currentRow == null)
                        {
                            return;
                        }
                        tableModel.removeRow(currentRow);
                        addData(currentRow, profile);
                    }
                });
            }
        }

    };

    /**
     * Scans column 0 and matches by profile number only, returning the first matching row or null.
     * Example: rows numbered 3, 7 and 9 with a profile numbered 7 give row 1.
     */
    private Integer getTableRowValue(StatisticProfileBean profileBean)
    {
        for (int row = 0; row < tableModel.getRowCount(); row++)
        {
            StatisticProfileBean oldProfile = (StatisticProfileBean) tableModel.getValueAt(row, 0);
            if (oldProfile.getNo() == profileBean.getNo())
            {
                return row;
            }
        }
        return null;
    }

    /**
     * Compares node types with ==, against the node type of the profile held in profileBean.
     */
    private boolean isCurrentStatisticNode(StatisticProfileBean bean)
    {
        if (bean.getNodeType() == this.profileBean.getNodeType())
        {
            return true;
        }
        return false;
    }

    /**
     * Appends a row for each profile that passes the filters. If selectedProfile is given, selects
     * its row and sets the label and the Modify and Delete buttons from its default flag. lblText
     * and the buttons must already exist before a selection is passed in.
     */
    public void addDatas(List<StatisticProfileBean> profiles, StatisticProfileBean selectedProfile)
    {
        for (StatisticProfileBean profile : profiles)
        {
            if (!isCurrentStatisticNode(profile))
            {
                continue;
            }
            // Profiles numbered -1 are never shown.
            if (profile.getNo() == -1)
            {
                continue;
            }
            tableModel.addRow(new Object[] { profile, getStatisticContent(profile) });
        }
        // The whole list is recorded, including the entries skipped above.
        allProfiles.addAll(profiles);

        if (selectedProfile != null)
        {
            int rowCount = table.getRowCount();
            for (int row = 0; row < rowCount; row++)
            {
                StatisticProfileBean oldProfile = (StatisticProfileBean) tableModel.getValueAt(row,
                        0);
                if (oldProfile.getNo() == selectedProfile.getNo())
                {
                    // Changing the selection also fires the selection listener, which sets the
                    // same label and button state.
                    table.setRowSelectionInterval(row, row);
                    break;
                }
            }

            // The label and buttons follow selectedProfile even when no row matched its number.
            if (selectedProfile.isDefaultProfile())
            {
                lblText.setText(bundle.getString("defaultProfileLabel"));
                btnModify.setEnabled(false);
                btnDelete.setEnabled(false);
            }
            else
            {
                lblText.setText(bundle.getString("customProfileLabel"));
                btnModify.setEnabled(true);
                btnDelete.setEnabled(true);
            }
        }
    }

    /**
     * A null row appends the profile; otherwise insertRow places it at that index and shifts later
     * rows down. For example, inserting at 1 into A, B, C gives A, new, B, C. No node-type filter
     * is applied here.
     */
    public void addData(Integer row, StatisticProfileBean profileBean)
    {
        allProfiles.add(profileBean);
        if (row != null)
        {
            tableModel.insertRow(row, new Object[] { profileBean, getStatisticContent(profileBean) });
        }
        else
        {
            tableModel.addRow(new Object[] { profileBean, getStatisticContent(profileBean) });
        }
    }

    /**
     * Builds the text for column 1: the profile's statistic items, followed by the
     * isNumStatisticType suffix only when the type is NUM_STATISTIC.
     */
    private String getStatisticContent(StatisticProfileBean profile)
    {
        String content = profile.getStatisticItems();
        if (profile.getType() == ProfileType.NUM_STATISTIC)
        {
            content += isNumStatisticType;
        }
        return content;
    }

    /**
     * Removes at most one list entry and at most one table row.
     */
    public void removeProfile(StatisticProfileBean profile)
    {
        for (StatisticProfileBean bean : allProfiles)
        {
            if (bean.getNodeType() == profile.getNodeType()
                    && bean.getNo() == profile.getNo())
            {
                // The break right after removing is required: continuing the for-each over a list
                // that was just changed would throw ConcurrentModificationException.
                allProfiles.remove(bean);
                break;
            }
        }

        // Rows are matched by number alone, and only the first match is removed.
        for (int row = 0; row < tableModel.getRowCount(); row++)
        {
            StatisticProfileBean oldProfile = (StatisticProfileBean) tableModel.getValueAt(row, 0);
            if (oldProfile.getNo() == profile.getNo())
            {
                tableModel.removeRow(row);
                return;
            }
        }

    }

    /**
     * 动态从width数组中读取列宽信息，并设置table各列宽
     * 
     * @param table
     * @param width
     * @return
     */
    public static TableColumnModel getColumn(JTable table, int[] width)
    {
        // width.length must not exceed the table's column count, or getColumn throws. The same
        // model is returned after the preferred widths are set.
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < width.length; i++)
        {
            TableColumn column = columns.getColumn(i);
            column.setPreferredWidth(width[i]);
        }
        return columns;
    }

    @Override
    public JComponent createNorthPanel()
    {
        // No north panel is supplied.
        return null;
    }

    @Override
    public JComponent createButtonPanel()
    {
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnNew = JButtonFactory.createButton(CommonBundle.getString("create"));
        btnDelete = JButtonFactory.createButton(CommonBundle.getString("delete"));
        btnModify = JButtonFactory.createButton(CommonBundle.getString("modify"));
        btnClose = JButtonFactory.createButton(CommonBundle.getString("close"));
        // The buttons are added in the order New, Modify, Delete, Close, which is not the order
        // they were created in.
        btnPanel.add(btnNew);
        btnPanel.add(btnModify);
        btnPanel.add(btnDelete);
        btnPanel.add(btnClose);
        UIUtil.setBorder(btnPanel);
        // lblText and the four buttons are created here, so this panel must be built before
        // addDatas is given a selection and before initListeners runs.
        lblText = new JLabel();
        lblText.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
        JPanel southPanel = JPanelFactory.createPanel(new BorderLayout());
        southPanel.add(lblText, BorderLayout.WEST);
        southPanel.add(btnPanel, BorderLayout.EAST);
        return southPanel;
    }

    @Override
    public JComponent createContentPanel()
    {
        table = TableFactory.createTable();
        table.getTableHeader().setReorderingAllowed(false);
        // The columns are added to the model before setModel, so the table creates both columns
        // from it; getColumn below then needs those two columns to exist to apply the widths 100
        // and 300.
        tableModel.addColumn(ResourceManager.getMessage(this.getClass(), "makeprofile_table_Name"));
        tableModel.addColumn(ResourceManager.getMessage(this.getClass(), "makeprofile_table_Content"));
        table.setModel(tableModel);
        int[] width =
        { 100, 300 };
        getColumn(table, width);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Colours each row by its default flag, read from the bean in column 0. Calling
        // setBackground on this renderer records the colour for unselected cells, so selected rows
        // still use the table's selection colour.
        DefaultTableCellRenderer defaultTableCellRenderer = new DefaultTableCellRenderer()
        {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column)
            {
                if (jtable.getValueAt(row, 0) instanceof StatisticProfileBean)
                {
                    if (((StatisticProfileBean) jtable.getValueAt(row, 0))
                            .isDefaultProfile())
                    {
                        setBackground(new Color(220, 220, 220));
                    }
                    else
                    {
                        setBackground(Color.WHITE);
                    }
                }
                return super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row,
                        column);
            }
        };
        // A single renderer instance serves every column; this works because the background is set
        // again on every call.
        for (int j = 0; j < table.getColumnCount(); j++)
        {
            table.getColumnModel().getColumn(j).setCellRenderer(defaultTableCellRenderer);
        }
        table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // rowAtPoint returns -1 when the click is below the last row; such a click does
                // nothing.
                int selectRow = ((JTable) e.getSource()).rowAtPoint(e.getPoint());
                if (selectRow < 0)
                {
                    return;
                }

                // Any click on a row updates the label and button state, including the first click
                // of a double-click.
                if (table.getValueAt(selectRow, table.convertColumnIndexToView(0)) instanceof StatisticProfileBean)
                {
                    StatisticProfileBean profile = (StatisticProfileBean) table.getValueAt(selectRow,
                            table.convertColumnIndexToView(0));
                    if (profile.isDefaultProfile())
                    {
                        CreateProfileDialog.this.lblText.setText(bundle.getString("defaultProfileLabel"));
                        btnModify.setEnabled(false);
                        btnDelete.setEnabled(false);
                    }
                    else
                    {
                        CreateProfileDialog.this.lblText.setText(bundle.getString("customProfileLabel"));
                        btnModify.setEnabled(true);
                        btnDelete.setEnabled(true);
                    }
                }

                // A double-click makes the clicked row's bean the dialog result and then closes
                // the dialog; the caller reads that bean through getProfileBean.
                if (e.getClickCount() == 2)
                {
                    int row = ((JTable) e.getSource()).rowAtPoint(e.getPoint());
                    profileBean = (StatisticProfileBean) table.getValueAt(row, 0);
                    CreateProfileDialog.this.dispose();
                }
            }

        });

        // Applies the same label and button rules as the mouse listener to selections made by
        // keyboard or by code. When the selection is cleared, getSelectedRow is -1 and nothing
        // changes.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                int selectedRow = table.getSelectedRow();
                if (selectedRow < 0)
                {
                    return;
                }
                if (table.getValueAt(selectedRow, table.convertColumnIndexToView(0)) instanceof StatisticProfileBean)
                {
                    StatisticProfileBean profile = (StatisticProfileBean) table.getValueAt(
                            selectedRow, table.convertColumnIndexToView(0));
                    if (profile.isDefaultProfile())
                    {
                        CreateProfileDialog.this.lblText.setText(bundle.getString("defaultProfileLabel"));
                        btnModify.setEnabled(false);
                        btnDelete.setEnabled(false);
                    }
                    else
                    {
                        CreateProfileDialog.this.lblText.setText(bundle.getString("customProfileLabel"));
                        btnModify.setEnabled(true);
                        btnDelete.setEnabled(true);
                    }
                }
            }

        });
        return JScrollPaneFactory.createScrollPane(table);
    }

    /**
     * Returns the profile given to the constructor unless a row was double-clicked, in which case
     * it returns that row's bean.
     */
    public StatisticProfileBean getProfileBean()
    {
        return profileBean;
    }

    @Override
    public void initListeners()
    {
        btnNew.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Every branch below assigns dialog, so it is never null when shown.
                DefaultDialog dialog = null;
                String createProfileTitle = ResourceManager.getMessage(this.getClass(),
                        "createProfileTitle");
                // The new profile receives only the node type of this dialog's profile and is
                // passed to the child dialog with the flag true.
                StatisticProfileBean bean = new StatisticProfileBean();
                bean.setNodeType(profileBean.getNodeType());
                // The child dialog is owned by the current dialog if there is one, otherwise by
                // the main frame. RESSTAT_CUSTOM_TYPE node types get CustomerSelectDialog, and all
                // other types get ChooseProfileItemDialog.
                if (WindowUtil.getCurrentDialog() != null)
                {
                    if (profileBean.getNodeType().equals(SelectObjNodeType.RESSTAT_CUSTOM_TYPE))
                    {
                        dialog = new CustomerSelectDialog(WindowUtil.getCurrentDialog(),
                                createProfileTitle, bean, true);
                    }
                    else
                    {
                        dialog = new ChooseProfileItemDialog(WindowUtil.getCurrentDialog(),
                                createProfileTitle, bean, true);
                    }
                }
                else
                {
                    if (profileBean.getNodeType().equals(SelectObjNodeType.RESSTAT_CUSTOM_TYPE))
                    {
                        dialog = new CustomerSelectDialog(WindowUtil.getMainFrame(),
                                createProfileTitle, bean, true);
                    }
                    else
                    {
                        dialog = new ChooseProfileItemDialog(WindowUtil.getMainFrame(),
                                createProfileTitle, bean, true);
                    }
                }
                // As a modal dialog, setVisible blocks until the child closes; this handler adds
                // no rows itself.
                dialog.setModal(true);
                dialog.setVisible(true);
            }
        });
        btnModify.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                int row = table.getSelectedRow();
                // With nothing selected, a message is shown and nothing else happens.
                if (row < 0)
                {
                    String msg = ResourceManager.getMessage(CreateProfileDialog.class,
                            "chooseOneProfile");
                    JideOptionPaneFactory.createDetailsDialog(msg, null, WindowUtil.getMainFrame());
                    return;
                }

                if (table.getValueAt(row, table.convertColumnIndexToView(0)) instanceof StatisticProfileBean)
                {
                    StatisticProfileBean profile = (StatisticProfileBean) table.getValueAt(row,
                            table.convertColumnIndexToView(0));
                    // The selected bean itself is passed with the flag false; its row changes only
                    // when onModifyProfile arrives.
                    DefaultDialog dialog = null;
                    String modifyProfileTitle = ResourceManager.getMessage(this.getClass(),
                            "modifyProfileTitle");
                    if (WindowUtil.getCurrentDialog() != null)
                    {
                        if (profileBean.getNodeType().equals(
                                SelectObjNodeType.RESSTAT_CUSTOM_TYPE))
                        {
                            dialog = new CustomerSelectDialog(WindowUtil.getCurrentDialog(),
                                    modifyProfileTitle, profile, false);
                        }
                        else
                        {
                            dialog = new ChooseProfileItemDialog(WindowUtil.getCurrentDialog(),
                                    modifyProfileTitle, profile, false);
                        }
                    }
                    else
                    {
                        if (profileBean.getNodeType().equals(
                                SelectObjNodeType.RESSTAT_CUSTOM_TYPE))
                        {
                            dialog = new CustomerSelectDialog(WindowUtil.getMainFrame(),
                                    modifyProfileTitle, profile, false);
                        }
                        else
                        {
                            dialog = new ChooseProfileItemDialog(WindowUtil.getMainFrame(),
                                    modifyProfileTitle, profile, false);
                        }
                    }
                    dialog.setModal(true);
                    dialog.setVisible(true);
                }
            }
        });
        btnDelete.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                int row = table.getSelectedRow();
                if (row < 0)
                {
                    String msg = ResourceManager.getMessage(CreateProfileDialog.class,
                            "chooseOneProfile");
                    JideOptionPaneFactory.createDetailsDialog(msg, null, WindowUtil.getMainFrame());
                    return;
                }

                if (table.getValueAt(row, table.convertColumnIndexToView(0)) instanceof StatisticProfileBean)
                {
                    StatisticProfileBean profile = (StatisticProfileBean) table.getValueAt(row,
                            table.convertColumnIndexToView(0));

                    // Default profiles are rejected here as well, not only by disabling the
                    // button.
                    if (profile.isDefaultProfile())
                    {
                        JideOptionPaneFactory.createMessageDialog(
                                ResourceManager.getMessage(CreateProfileDialog.class,
                                        "cannotDeleteDefaultProfile"), WindowUtil.getMainFrame());
                        return;
                    }

                    // Only an OK answer continues. The profile is sent as a one-element list, and
                    // the returned ErrorCode is shown with showAlertMsg; the row stays in the
                    // table until onDeleteProfile removes it.
                    int result = JideOptionPaneFactory.createConfirmDialog(
                            ResourceManager.getMessage(CreateProfileDialog.class, "confirmDeleteProfile.message"));
                    if (result == JOptionPane.OK_OPTION)
                    {
                        List<StatisticProfileBean> list = new ArrayList<StatisticProfileBean>();
                        list.add(profile);
                        ErrorCode errorCode = StatisticManager.deleteProfile(list);
                        ErrorCodeUtil.showAlertMsg(errorCode);
                    }
                }
            }
        });
        btnClose.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Closing keeps profileBean as it is, and dispose triggers the windowClosed
                // handler that removes the message listener.
                CreateProfileDialog.this.dispose();
            }
        });
    }

    @Override
    public String getHelp()
    {
        // Key under which help for this dialog is looked up.
        return "CreateProfile";
    }

}
