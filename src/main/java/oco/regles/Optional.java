/*
 * Applies a set of rule elements to a netcdf file and turns the errors they find into report
 * entries. The constructor caches the file's dimensions, global attributes and variables in
 * netcdfDatas under fixed keys. executerRegles then walks ruleElements, checks each element
 * against the cached list for its type, and hands each error list to manageErrorMessages with an
 * error level. recupererMessageErreur maps the numeric code at the start of each error to a
 * message property key.
 */
package oco.regles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oco.erreur.ErreurRegles;
import oco.erreur.MessageErrorManager;
import oco.structure.CoAttribute;
import oco.structure.CoDimension;
import oco.structure.CoVariable;
import oco.structure.ElementStructure;
import oco.structure.Mutex;
import oco.traitement.CoNetcdfFile;

public class Optional extends Regle {

	/**
	 * Rules constructor, used to initialize class data
	 * @param p_file netcdf file on which rules are applied
	 * @param p_report error manager
	 * @param p_errorLevel tag used to set error level of possible rules errors
	 */
	public Optional(CoNetcdfFile p_file, MessageErrorManager p_report, String p_errorLevel) {

		// The super call must run first because it creates netcdfDatas; it replaces the default
		// "ERROR" level only when p_errorLevel is non-null.
		super(p_file, p_report, p_errorLevel);
		// Get global datas in netcdf file
		netcdfDatas.put("DIMENSION", netcdfFile.retournerDimensions());
		netcdfDatas.put("GLOBAL_ATTRIBUTE", netcdfFile.retournerGlobalAttributes());
		// Dimensions, variables and mutexes are later looked up by elemRegle.toString(), so that
		// string must equal one of these keys or the lookup returns null.
		netcdfDatas.put("VARIABLE", netcdfFile.retournerVariables());
	}
	
	public void executerRegles() {
		
		ArrayList lstErreur = new ArrayList();	// Error message list

		// Browse rules list
		Iterator iterElem = ruleElements.iterator();
		while (iterElem.hasNext()) {
			ElementStructure elemRegle = (ElementStructure) iterElem.next();

			// Each element gets this rule's bloc level before checking; CoAttribute.trouver, for
			// example, reports no missing attribute when that level is "OPTIONAL".
			elemRegle.elementBlocLevel = ruleBlocLevel;
			String errorLevel = null;
			// The element's own level wins over the rule's, so an element at "WARNING" under a
			// rule at "ERROR" reports warnings; an error ending in "ERROR" or "WARNING" can still
			// override both in manageErrorMessages.
			if (elemRegle.elementErrorLevel != null) {
				errorLevel = elemRegle.elementErrorLevel;			 
			} else if (ruleErrorLevel != null){
				errorLevel = ruleErrorLevel;
			}
			
			if (elemRegle instanceof CoDimension) {
				CoDimension ruleDimension = (CoDimension) elemRegle;
				ArrayList netcdfList = (ArrayList) netcdfDatas.get(elemRegle.toString());
				lstErreur = ruleDimension.trouver(netcdfList,ruleBlocLevel);
				manageErrorMessages(lstErreur, errorLevel);
			} 
			// Global attributes use a fixed key instead of toString().
			if (elemRegle instanceof CoAttribute) {
				CoAttribute ruleAttribute = (CoAttribute) elemRegle;
				ArrayList netcdfList = (ArrayList) netcdfDatas.get("GLOBAL_ATTRIBUTE");
				lstErreur = ruleAttribute.trouver(netcdfList,ruleBlocLevel);
				manageErrorMessages(lstErreur, errorLevel);
			} 
			if (elemRegle instanceof CoVariable) {
				CoVariable ruleVariable = (CoVariable) elemRegle;
				List netcdfList = (List) netcdfDatas.get(elemRegle.toString());
				// A variable is checked only when it exists in the file, so an absent variable
				// adds no error here.
				if (ruleVariable.variableExiste(netcdfList)) {
					lstErreur = ruleVariable.verifierVariable();
					manageErrorMessages(lstErreur, errorLevel);
				}
			} 
			// These are separate if tests, not else-if, so an element that is an instance of
			// several of these types is checked once for each.
			if (elemRegle instanceof Mutex) {
				Mutex ruleMutex = (Mutex) elemRegle;
				ArrayList netcdfList = (ArrayList) netcdfDatas.get(elemRegle.toString());
				lstErreur = ruleMutex.trouver(netcdfList,ruleBlocLevel);
				manageErrorMessages(lstErreur, errorLevel);
			} 
		}
	}
	
	@Override
	protected String recupererMessageErreur(int p_errorCode) {
		
		String messProperties = null;
		
		switch (p_errorCode) {
		case ErreurRegles.DIM_MUTEX: messProperties = "optional.rule13"; break;
		case ErreurRegles.ATT_VALUE: messProperties = "optional.rule14"; break;
		case ErreurRegles.TYPE_VAR: messProperties = "optional.rule1"; break;
		case ErreurRegles.DIM_VAR: messProperties = "optional.rule2"; break;
		case ErreurRegles.ATT_VAR: messProperties = "optional.rule3"; break;
		case ErreurRegles.VAR_MUTEX: messProperties = "optional.rule12"; break;
		case ErreurRegles.DIM_MUTEX_VAR: messProperties = "optional.rule4"; break;
		case ErreurRegles.TYPE_MUTEX_VAR: messProperties = "optional.rule5"; break;
		case ErreurRegles.ATT_VAR_VALUE: messProperties = "optional.rule6"; break;
		case ErreurRegles.NB_DIM_VAR: messProperties = "optional.rule7"; break;
		case ErreurRegles.TYPE_MUTEX_VAR_NOT_FOUND: messProperties = "optional.rule9"; break;
		case ErreurRegles.DIM_MUTEX_VAR_NOT_FOUND: messProperties = "optional.rule8"; break;
		case ErreurRegles.DIM_VALUE: messProperties = "optional.rule10"; break;
		case ErreurRegles.VARIABLE_ATTRIBUTE_NOT_AUTHORIZED: messProperties = "optional.rule11"; break;
		// An unknown code still yields a report entry, under the "noMessage" key.
		default : messProperties = "noMessage";
		}
		return messProperties;
	}
}
