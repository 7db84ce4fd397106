/*
 * Runs when the module is restored and starts a background thread that asks the default lookup for
 * the statistics data provider and has it load its data. If the returned error code has a nonzero
 * type, a localized failure message is shown over the main frame, but only once the window system
 * reports the UI is ready.
 */
package com.welmerex.statistics;

import com.welmerex.component.util.ThreadUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.anm.statistic.IStatisticsDataProvider;
import com.welmerex.interfaces.bean.ErrorCode;

import javax.swing.JOptionPane;

import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * 统计模块初始化数据
 */
public class Installer extends ModuleInstall{

	 public void restored() {
		ThreadUtil.createThread(Installer.class, new Runnable() {
			@Override
			public void run() {
				IStatisticsDataProvider provider = Lookup.getDefault()
                        .lookup(IStatisticsDataProvider.class);
				// With no registered provider, nothing is loaded and no message appears.
				if (provider != null) {
					ErrorCode errorCode = provider.loadData();
					if (errorCode.getType() != 0) {
                       // Deferring the dialog keeps it from being shown before the main frame
                       // exists during startup.
                       WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                          public void run() {
                             JOptionPane.showMessageDialog(WindowUtil.getMainFrame(),
                                             NbBundle.getMessage(Installer.class,
                                                   "loadStatisticsDataFailed"));
                          }
                       });
                    }					
				}
			}
		}).start();
	 }
}
