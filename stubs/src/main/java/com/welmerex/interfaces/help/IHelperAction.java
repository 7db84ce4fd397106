// Stand-in for the host's context-help interface (not served): the help id of a component.
package com.welmerex.interfaces.help;

public interface IHelperAction {

    String getHelp();
}
