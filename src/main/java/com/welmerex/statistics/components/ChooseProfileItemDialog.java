/*
 * Builds a dialog for creating or editing a statistics profile: a name, a statistic type
 * (information or numeric) and a checklist of property items. The constructors build the form,
 * size the window and then load data. Loading fixes the type for restricted node types, ticks the
 * properties the profile already holds, and fills both the list and the search combo from one
 * shared list, allPropertyBeans. Pressing OK validates the input, writes it into the given profile
 * bean and saves it on a background SwingWorker, adding or modifying depending on the flag passed
 * in.
 */
package com.welmerex.statistics.components;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.component.controls.DefaultDialog;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JRadioButtonFactory;
import com.welmerex.component.factory.JScrollPaneFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.jcombobox.JFilterComboBox;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.text.TextFieldFactory;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.statistics.StatisticManager;
import com.google.common.collect.Sets;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.utils.SwingWorker;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.openide.util.Exceptions;

/**
 * Lets the user pick the profile's items. Selection state lives on each PropertyBean's selected
 * flag, not in the JList selection model, which only marks the item found by the search combo.
 */
public class ChooseProfileItemDialog extends DefaultDialog implements IHelperAction {

    private JButton btnOk;
    private JButton btnClose;
    private StatisticProfileBean profileBean;
    private JTextField nameField;
    /**
     * Localized labels for the two radio buttons: type1 is the information statistic and type2 the
     * numeric one.
     */
    private String type1 = ResourceManager.getMessage(getClass(), "infoStatistic");
    private String type2 = ResourceManager.getMessage(getClass(), "numStatistic");
    private JRadioButton type1Button = JRadioButtonFactory.createRadioButton(type1);
    private JRadioButton type2Button = JRadioButtonFactory.createRadioButton(type2);
    /**
     * Radio button whose type is currently loaded into the list. The type listeners compare
     * against it so that clicking the active type again does not reload the list.
     */
    private JRadioButton selectButton;
    private JList itemList = new JList();
    /**
     * Backs both the list model and the filter combo, so an index into this list is also a row
     * index in itemList.
     */
    private List<PropertyBean> allPropertyBeans = new ArrayList<PropertyBean>();
    private JFilterComboBox filterComboBox = new JFilterComboBox();
    private ResourceBundle bundle = ResourceManager.getBundle(JCheckBoxFactory.class);

    /**
     * Node types that may only be counted numerically. For these, only the numeric radio button is
     * placed on the form.
     */
    private static final Set<SelectObjNodeType> ONLY_SUPPORT_NUMSTATISTIC_SET =
            Sets.newHashSet(SelectObjNodeType.RESSTAT_PON_DEVICECAP_TYPE);
    /**
     * Node types that may only use the information statistic. For these, only the information
     * radio button is shown, and initData forces the profile type to INFO_STATISTIC.
     */
    private static final Set<SelectObjNodeType> ONLY_SUPPORT_INFOSTATISTIC_SET =
            Sets.newHashSet(SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE, SelectObjNodeType.RESSTAT_AREA_TYPE,
                    SelectObjNodeType.RESSTAT_ONUACLPROFILE_TYPE, SelectObjNodeType.RESSTAT_SWITCH_PORT,
                    SelectObjNodeType.RESSTAT_GPONBANDWIDTH_PORT, SelectObjNodeType.RESSTAT_VEIPDATASERVICE_TYPE,
                    SelectObjNodeType.RESSTAT_OPTPOWER_TYPE, SelectObjNodeType.RESSTAT_ONULASTONANDOFFTIME_TYPE,
                    SelectObjNodeType.RESSTAT_QINQDOMAINSERVICESTATISTICS_TYPE);

    /**
     * True sends the profile to StatisticManager.addProfile on OK, false sends it to
     * modifyProfile.
     */
    private boolean addProfile = true;
    private JCheckBox checkBox;

    /**
     * Steps run in a fixed order. initData dereferences nameField, which only createContentPanel
     * assigns, so the form has to exist before data is loaded.
     */
    public ChooseProfileItemDialog(Frame parent, String title, StatisticProfileBean profile, boolean isAddProfile) {
        super(parent, title);
        this.profileBean = profile;
        this.addProfile = isAddProfile;
        init(title);
        initSize();
        initData();
    }

    public ChooseProfileItemDialog(Dialog parent, String title, StatisticProfileBean profile, boolean isAddProfile) {
        super(parent, title);
        this.profileBean = profile;
        this.addProfile = isAddProfile;
        init(title);
        initSize();
        initData();
    }

    /**
     * The window is 320 wide when MiscUtils.isLocalChina() is true and 430 otherwise, always 400
     * high. The minimum size equals the narrow size, and a null argument to setLocationRelativeTo
     * centers the window on the screen.
     */
    private void initSize() {
        if (MiscUtils.isLocalChina()) {
            this.setSize(320, 400);
        }
        else {
            this.setSize(430, 400);
        }
        this.setLocationRelativeTo(null);
        this.setMinimumSize(new Dimension(320, 400));
    }

    /**
     * Reports whether the profile already contains a property with the same number as bean. A null
     * property list on the profile gives false, so nothing is pre-ticked.
     */
    private boolean needSelected(PropertyBean bean) {
        List<PropertyBean> profileProperties = profileBean.getPropertyBeans();
        if (profileProperties != null) {
            for (PropertyBean propertyBean : profileProperties) {
                if (propertyBean.getNo() == bean.getNo()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public JComponent createNorthPanel() {
        // Returning null leaves the dialog without a north area.
        return null;
    }

    @Override
    public JComponent createButtonPanel() {
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnOk = JButtonFactory.createButton(CommonBundle.getString("ok"));
        btnClose = JButtonFactory.createButton(CommonBundle.getString("close"));
        btnPanel.add(btnOk);
        btnPanel.add(btnClose);
        return btnPanel;
    }

    @Override
    public JComponent createContentPanel() {
        // Grouping makes the two type buttons mutually exclusive, even when only one of them is
        // placed on the form.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(type1Button);
        buttonGroup.add(type2Button);

        FormLayout formLayout = new FormLayout("p, 6dlu, p, 6dlu, p:g, 6dlu", "p, 5dlu, p, 5dlu, p");
        PanelBuilder builder = new PanelBuilder(formLayout);
        builder.setBorder(Borders.DLU7_BORDER);
        CellConstraints cc = new CellConstraints();
        CellConstraints ccLabel = new CellConstraints();

        String profileName = ResourceManager.getMessage(getClass(), "profileNameLabel");
        String profileType = ResourceManager.getMessage(getClass(), "profileTypeLabel");
        String profileItem = ResourceManager.getMessage(getClass(), "profileItemLabel");
        String searchLabel = ResourceManager.getMessage(getClass(), "itemSearchLabel");
        // Matches zero to thirty characters, none of which is in the bracketed punctuation set.
        // The pattern is handed to the text field factory for the name field.
        String pattern = "([^`~*()=+\\[\\]{}\\\\|;:'\",<.>/?!@#$%^&]){0,30}";
        nameField = TextFieldFactory.createUserTextField(pattern);

        builder.addLabel(profileName, ccLabel.xy(1, 1));
        builder.add(nameField, cc.xyw(3, 1, 3));
        builder.add(JLabelFactory.createRequiredLabel(), cc.xy(6, 1));
        builder.addLabel(profileType, ccLabel.xy(1, 3));

        // Restricted node types get a single preselected button and set selectButton right away.
        // Other types show both buttons, and their selection is made later by initData.
        if (ONLY_SUPPORT_NUMSTATISTIC_SET.contains(profileBean.getNodeType())) {
            builder.add(type2Button, cc.xy(3, 3));
            type2Button.setSelected(true);
            selectButton = type2Button;
        }
        else if (ONLY_SUPPORT_INFOSTATISTIC_SET.contains(profileBean.getNodeType())) {
            builder.add(type1Button, cc.xy(3, 3));
            type1Button.setSelected(true);
            selectButton = type1Button;
        }
        else {
            builder.add(type1Button, cc.xy(3, 3));
            builder.add(type2Button, cc.xy(5, 3));
        }

        builder.addLabel(searchLabel, ccLabel.xy(1, 5));
        builder.add(filterComboBox, cc.xyw(3, 5, 3));

        CheckListCellRenderer renderer = new CheckListCellRenderer();
        itemList.setCellRenderer(renderer);

        // One listener handles both mouse and keyboard input, so items can be ticked either way.
        CheckListener lst = new CheckListener(itemList);
        itemList.addMouseListener(lst);
        itemList.addKeyListener(lst);

        JScrollPane scrollPane = JScrollPaneFactory.createScrollPane(itemList);
        scrollPane.setBorder(BorderFactory.createTitledBorder(profileItem));

        JPanel itemsPanel = new JPanel(new BorderLayout());
        itemsPanel.add(builder.getPanel(), BorderLayout.NORTH);
        itemsPanel.add(scrollPane, BorderLayout.CENTER);

        checkBox = JCheckBoxFactory.createCheckBox(bundle.getString("selectAll"));
        // Select-all copies the check box state onto every bean in the current model. The beans
        // are changed directly and no list event fires, so repaint is needed to redraw the check
        // marks.
        checkBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                JCheckBox jcheckBox = (JCheckBox) e.getSource();
                int size = itemList.getModel().getSize();
                for (int index = 0; index < size; index++) {
                    PropertyBean bean = (PropertyBean) itemList.getModel().getElementAt(index);
                    bean.setSelected(jcheckBox.isSelected());
                }
                itemList.repaint();
            }

        });
        itemsPanel.add(checkBox, BorderLayout.SOUTH);
        return itemsPanel;
    }

    @Override
    public void initListeners() {
        type1Button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Ignores clicks on the already-loaded type. Reloading would reset every tick to
                // the profile's saved properties and throw away the user's changes.
                if (e.getSource() == selectButton) {
                    return;
                }
                // Switching type rebuilds the list from the profile's saved properties. It then
                // refills the search combo and clears select-all, since the old ticks no longer
                // apply to the new list.
                if (type1Button.isSelected()) {
                    selectButton = type1Button;
                    freshListData(profileBean, ProfileType.INFO_STATISTIC);
                    freshFilterComboBox();
                    checkBox.setSelected(false);
                }
            }
        });

        type2Button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == selectButton) {
                    return;
                }
                if (type2Button.isSelected()) {
                    selectButton = type2Button;
                    freshListData(profileBean, ProfileType.NUM_STATISTIC);
                    freshFilterComboBox();
                    checkBox.setSelected(false);
                }
            }
        });

        btnOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String name = nameField.getText();
                // Checks run in this order: a missing name, a name made only of whitespace, no
                // ticked items, then the all-items rule. Each failure shows a message and leaves
                // the dialog open.
                if (name == null || name.isEmpty()) {
                    String profileNameNotNull = ResourceManager.getMessage(ChooseProfileItemDialog.class, "profileNameNotNull");
                    JideOptionPaneFactory.createDetailsDialog(profileNameNotNull, null, ChooseProfileItemDialog.this);
                    return;
                }

                // The whole string must be whitespace to match. For example "   " is rejected,
                // while " a " passes.
                if (name.matches("\\s+")) {
                    String profileContainSpace = ResourceManager.getMessage(ChooseProfileItemDialog.class, "profileContainSpace");
                    JideOptionPaneFactory.createDetailsDialog(profileContainSpace, null, ChooseProfileItemDialog.this);
                    return;
                }

                // 获取所有选中的属性
                List<PropertyBean> propertyBeans = new ArrayList<PropertyBean>();
                int size = itemList.getModel().getSize();
                for (int index = 0; index < size; index++) {
                    PropertyBean bean = (PropertyBean) itemList.getModel().getElementAt(index);
                    if (bean.isSelected()) {
                        propertyBeans.add(bean);
                    }
                }
                if (ArrayUtils.isEmpty(propertyBeans)) {
                    String profileItemNotNull = ResourceManager.getMessage(ChooseProfileItemDialog.class, "profileItemNotNull");
                    JideOptionPaneFactory.createDetailsDialog(profileItemNotNull, null, ChooseProfileItemDialog.this);
                    return;
                }

                // Exit-service profiles must contain every item. For example, with five items
                // listed and four ticked, 4 != 5, so the save is refused.
                if (profileBean.getNodeType() == SelectObjNodeType.RESSTAT_ONUEXITSERVICE_TYPE && propertyBeans.size() != size) {
                    String profileItemNeedAll = ResourceManager.getMessage(ChooseProfileItemDialog.class, "profileItemNeedAll");
                    JideOptionPaneFactory.createDetailsDialog(profileItemNeedAll, null, ChooseProfileItemDialog.this);
                    return;
                }

                // The caller's bean is updated here, before the save runs, so it holds the new
                // name, items and type whatever the outcome.
                profileBean.setName(name);
                profileBean.setPropertyBeans(propertyBeans);

                // The type follows the checked radio button. Only the information button means
                // INFO_STATISTIC, so restricted numeric types, which show just the numeric button,
                // are saved as NUM_STATISTIC.
                if (type1Button.isSelected()) {
                    profileBean.setType(ProfileType.INFO_STATISTIC);
                }
                else {
                    profileBean.setType(ProfileType.NUM_STATISTIC);
                }

                final List<StatisticProfileBean> list = new ArrayList<StatisticProfileBean>();
                list.add(profileBean);
                // Disabling OK stops a second submission while the background save is still
                // running.
                btnOk.setEnabled(false);
                SwingWorker worker = new SwingWorker() {

                    @Override
                    protected ErrorCode doInBackground() throws Exception {
                        ErrorCode errorCode = null;
                        if (addProfile) {
                            errorCode = StatisticManager.addProfile(list);
                        }
                        else {
                            errorCode = StatisticManager.modifyProfile(list);
                        }
                        return errorCode;
                    }

                    @Override
                    protected void done() {
                        try {
                            ErrorCode errorCode = (ErrorCode) get();
                            ErrorCodeUtil.showAlertMsg(errorCode);
                            btnOk.setEnabled(true);
                            if (ErrorCodeUtil.isSuccess(errorCode)) {
                                dispose();
                            }
                        } catch (InterruptedException ex) {
                            Exceptions.printStackTrace(ex);
                        } catch (ExecutionException ex) {
                            Exceptions.printStackTrace(ex);
                            // The call itself failed: the user is told, and may press OK again.
                            btnOk.setEnabled(true);
                            JideOptionPaneFactory.createDetailsDialog(ResourceManager.getMessage(
                                    ChooseProfileItemDialog.class, "saveProfileFailed"),
                                    String.valueOf(ex.getCause()), ChooseProfileItemDialog.this);
                        }
                    }
                };
                worker.execute();
            }
        });

        btnClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        // Jumps to the item picked in the search combo. Because the list model reads
        // allPropertyBeans, the index found here is also the row to select and scroll to. Because
        // the loop does not stop early, the last equal entry wins if the same item appears twice.
        filterComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (allPropertyBeans == null || allPropertyBeans.isEmpty()) {
                    return;
                }
                JFilterComboBox filter = (JFilterComboBox) e.getSource();
                // Ignores selections that are not beans, such as free text typed into the combo
                // editor.
                if (!(filter.getSelectedItem() instanceof PropertyBean)) {
                    return;
                }
                PropertyBean item = (PropertyBean) filter.getSelectedItem();
                for (int i = 0; i < allPropertyBeans.size(); i++) {
                    if (allPropertyBeans.get(i).equals(item)) {
                        itemList.setSelectedIndex(i);
                        itemList.scrollRectToVisible(itemList.getCellBounds(i, i));
                    }
                }

            }

        });
    }

    /**
     * The forced types here match the two restricted sets used by createContentPanel. This keeps
     * the radio button that is shown, the selected button and profileBean.getType() in agreement
     * before the list is loaded.
     */
    public void initData() {
        nameField.setText(profileBean.getName());

        // 性能统计信息类型下面的PON设备性能类型只能统计数值
        if (profileBean.getNodeType() == SelectObjNodeType.RESSTAT_PON_DEVICECAP_TYPE) {
            profileBean.setType(ProfileType.NUM_STATISTIC);
        }

        // 只支持信息统计的类型(如自动发现区域统计、ACL方案统计)就是信息统计
        if (ONLY_SUPPORT_INFOSTATISTIC_SET.contains(profileBean.getNodeType())) {
            profileBean.setType(ProfileType.INFO_STATISTIC);
        }

        if (profileBean.getType() == ProfileType.INFO_STATISTIC) {
            type1Button.setSelected(true);
            selectButton = type1Button;
        }
        else {
            type2Button.setSelected(true);
            selectButton = type2Button;
        }

        freshListData(profileBean, profileBean.getType());
        freshFilterComboBox();
    }

    /**
     * Clears the shared list first, then loads the ids for the chosen type from the node's class
     * bean. The information type uses getPropertyIds and the numeric type uses
     * getPropertiesForNum. On an empty id list it returns before setting a model, and any earlier
     * model reads the same cleared list, so it reports zero rows.
     */
    private void freshListData(StatisticProfileBean profile, ProfileType type) {
        allPropertyBeans.clear();
        StatisticClassBean classBean = StatisticManager.getNodeBean(profile.getNodeType(), false);
        List<Integer> properties = null;
        if (type == ProfileType.INFO_STATISTIC) {
            properties = classBean.getPropertyIds();
        }
        else {
            properties = classBean.getPropertiesForNum();
        }
        if (ArrayUtils.isEmpty(properties)) {
            return;
        }
        for (Integer propertyNo : properties) {
            PropertyBean propertyBean = StatisticManager.getPropertyBean(propertyNo);
            allPropertyBeans.add(propertyBean);
            // Each bean's tick is reset from the profile's saved properties, so a reload never
            // keeps ticks made earlier in the dialog.
            if (needSelected(propertyBean)) {
                propertyBean.setSelected(true);
            }
            else {
                propertyBean.setSelected(false);
            }
        }
        // A fresh model is installed on each load so the JList takes the new contents. Both
        // methods read allPropertyBeans live instead of a copy.
        itemList.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                return allPropertyBeans.size();
            }

            @Override
            public Object getElementAt(int index) {
                return allPropertyBeans.get(index);
            }
        });
    }

    private void freshFilterComboBox() {

        if (allPropertyBeans == null || allPropertyBeans.isEmpty()) {
            return;
        }

        filterComboBox.removeAllItems();
        for (PropertyBean bean : allPropertyBeans) {
            filterComboBox.addItem(bean);
        }
        // Clearing the editor after refilling leaves the search field blank, instead of showing
        // the first added item as if it had been chosen.
        filterComboBox.getEditor().setItem(null);
    }

    /**
     * Returns the help key that IHelperAction uses to find this dialog's help topic.
     */
    @Override
    public String getHelp() {
        return "ChooseProfileItem";
    }
}
