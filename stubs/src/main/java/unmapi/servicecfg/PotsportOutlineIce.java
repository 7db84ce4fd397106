// Stand-in for the server's Slice struct of a POTS port line-test result (not served): the fields the export result table shows.
package unmapi.servicecfg;

import java.io.Serializable;

public class PotsportOutlineIce implements Serializable {
    public String testState = "";
    public String testResult = "";
    public String refusedReason = "";
    public String portState = "";
    public String AGroundDCVoltage = "";
    public String BGroundDCVoltage = "";
    public String ABDCVoltage = "";
    public String AGroundInsulationResistance = "";
    public String BGroundInsulationResistance = "";
    public String ABInsulationResistance = "";
    public String ABPolarityReversalResistance = "";
    public String AGroundCapacitance = "";
    public String BGroundCapacitance = "";
    public String ABCapacitance = "";
    public String AGroundACVoltage = "";
    public String BGroundACVoltage = "";
    public String ABACVoltage = "";
    public String ABLoopResistance = "";

    public PotsportOutlineIce() {
    }
}
