package oco.regles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oco.erreur.MessageErrorManager;
import oco.structure.ElementStructure;
import oco.traitement.CoNetcdfFile;

/**
 * Abstract rule object. All concrete rule derive from this abstract one and have to overrides "executerRegles" method.<br>
 *
 */
public abstract class Regle {
	
	/**
	 * Rule objects list
	 */
	protected ArrayList<ElementStructure> ruleElements = null;
	/**
	 * Netcdf data file to be evaluated 
	 */
	protected HashMap<String, List> netcdfDatas = null;
	/**
	 * Netcdf file to be evaluated
	 */
	protected CoNetcdfFile netcdfFile = null;

	/**
	 * Manage error messages 
	 */
	protected MessageErrorManager report = null;
	
	/**
	 * Rule bloc level
	 */
	protected String ruleBlocLevel = null;
	
	/**
	 * Rule error level
	 */
	protected String ruleErrorLevel = "ERROR";
	
	/**
	 * Authorized dimension list
	 */
	protected ArrayList<ElementStructure> authorizedDimensions = new ArrayList<ElementStructure>();
	
	/**
	 * Authorized global attributes list
	 */
	protected ArrayList<ElementStructure> authorizedGlobalAttributes = new ArrayList<ElementStructure>();
	
	/**
	 * Authorized variables list
	 */
	protected ArrayList<ElementStructure> authorizedVariables = new ArrayList<ElementStructure>();
	
	/**
	 * @param aAuthorizedDimensions the authorized dimension list to set
	 */
	public void setAuthorizedDimensions(ArrayList<ElementStructure> aAuthorizedDimensions) {
		authorizedDimensions = aAuthorizedDimensions;
	}

	/**
	 * @param aAuthorizedGlobalAttributes the authorized global attributes list to set
	 */
	public void setAuthorizedGlobalAttributs(ArrayList<ElementStructure> aAuthorizedGlobalAttributes) {
		authorizedGlobalAttributes = aAuthorizedGlobalAttributes;
	}

	/**
	 * @param aAuthorizedVariables the authorized variables list to set
	 */
	public void setAuthorizedVariables(ArrayList<ElementStructure> aAuthorizedVariables) {
		authorizedVariables = aAuthorizedVariables;
	}

	/**
	 * Rules constructor, used to initialize class data
	 * @param p_file netcdf file on which rules are applied
	 * @param p_report error manager
	 * @param p_errorLevel tag used to set error level of possible rules errors
	 */
	public Regle(CoNetcdfFile p_file,MessageErrorManager p_report,String p_errorLevel) {

		ruleElements = new ArrayList<ElementStructure>();
		netcdfDatas = new HashMap<String, List>();
		netcdfFile = p_file;
		report = p_report;
		if (p_errorLevel != null) {
			ruleErrorLevel = p_errorLevel;
		}
	}
	
	/**
	 * Add a rule object in rules list 
	 * @param p_element Object rules to be add
	 */
	public void add(ElementStructure p_element) {
		ruleElements.add(p_element);
	}
	
	/**
	 * Management of all possibles errors. For each error, this method will add an error message to the report, 
	 * if errors are detected during rule execution.<br>
	 * @param p_errors error list
	 * @param p_errorLevel tag used to set error level of possible rules errors
	 */
	protected void manageErrorMessages(List p_errors, String p_errorLevel) {
		
		String property = null;		// rule error message
		int l_count = 0;
		String l_errorLevel = p_errorLevel;

		// If there is no error, no error message
		if (p_errors == null || p_errors.isEmpty()) {
			return;
		}
		// else, build error message with error code and error values
		Iterator iter = p_errors.iterator();
		while (iter.hasNext()) {
			// The level is reset for every entry, so an override on one entry does not carry over
			// to the next.
			l_errorLevel = p_errorLevel;
			String[] labelTable = (String[])iter.next();
			l_count = labelTable.length;
			// A trailing "ERROR" or "WARNING", in any case, overrides the level for this entry
			// only and is removed before the code and parameters are read. Any other last value
			// stays as a message parameter.
			if (labelTable[l_count-1] != null) {
				if (labelTable[l_count-1].equalsIgnoreCase("ERROR") || labelTable[l_count-1].equalsIgnoreCase("WARNING")) {
					l_errorLevel = labelTable[l_count-1];
					String[] tempTable = new String[l_count-1];
					for (int i=0;i<l_count-1;i++) {
						tempTable[i] = labelTable[i];
					}
					labelTable = tempTable;
				} else {
					l_errorLevel = p_errorLevel;
				}
			}
			// Get error message with error code
			int errorCode = Integer.parseInt(labelTable[0]);
			property = recupererMessageErreur(errorCode);
			HashMap messageHM = generateErrorMessage(labelTable);
			report.addFileError(property, messageHM, l_errorLevel);
		}
	}
	
	/**
	 * Generation of error message parameters
	 * @param p_labelTable error code followed by the message values
	 * @return datas Hash Map
	 */
    protected HashMap generateErrorMessage(final String[] p_labelTable) {
		HashMap<String, String> datasHM = new HashMap<String, String>();
        // Cell 0 is the code, so the parameters are shifted down by one. For example
        // {"7","a.*","title"} gives {0}="a.*" and {1}="title".
        for (int i = 1; i < p_labelTable.length; i++) {
            // add element for property
            datasHM.put("{" + (i - 1) + "}", p_labelTable[i]);
        }
        return datasHM;
    }

    /**
     * Rule execution main method.
	 * Iterates the rule elements list and checks each one against the netcdf file.
	 */
    public abstract void executerRegles();
	
	/**
	 * Get the error message property key corresponding to its error id 
	 * @param p_errorCode error code (id) of the error
	 * @return error message
	 */
	protected abstract String recupererMessageErreur(int p_errorCode);
}
