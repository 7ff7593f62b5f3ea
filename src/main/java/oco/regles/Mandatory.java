/*
 * Enforces a MANDATORY block: each listed element is looked up in the matching netCDF list, and
 * its errors are reported with the resolved error level. The dimension, variable and global
 * attribute lists come either from the file or from arrays supplied by the caller, and are keyed
 * by DIMENSION, VARIABLE and ATTRIBUTE. Error codes map to mandatory.* message keys.
 */
package oco.regles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oco.erreur.ErreurRegles;
import oco.erreur.MessageErrorManager;
import oco.structure.ElementStructure;
import oco.traitement.CoNetcdfFile;

public class Mandatory extends Regle {
	
	public Mandatory (  CoNetcdfFile p_file, MessageErrorManager p_report, 
			String p_errorLevel ) {
		
		super(p_file, p_report, p_errorLevel);
		netcdfDatas.put("DIMENSION", netcdfFile.retournerDimensions());
		netcdfDatas.put("VARIABLE", netcdfFile.retournerVariables());
		netcdfDatas.put("ATTRIBUTE", netcdfFile.retournerGlobalAttributes());
	}
	
	/**
	 * datas must hold at least three lists, in the order dimensions, global attributes, variables;
	 * a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public Mandatory (  CoNetcdfFile p_file, List[] datas, MessageErrorManager p_report, 
			String p_errorLevel ) {
		
		super(p_file, p_report, p_errorLevel);
		netcdfDatas.put("DIMENSION", datas[0]);
		netcdfDatas.put("ATTRIBUTE", datas[1]);
		netcdfDatas.put("VARIABLE", datas[2]);
	}
	
	public void executerRegles ()
	{
		Iterator iterElem = ruleElements.iterator();
		while ( iterElem.hasNext() )
		{
			ElementStructure elemRegle = (ElementStructure) iterElem.next();
			elemRegle.elementBlocLevel = ruleBlocLevel;
			// The element's string form selects the list, and an unknown key gives null. Stored
			// lists must be ArrayList instances, or this cast throws ClassCastException.
			ArrayList netcdfList = (ArrayList) netcdfDatas.get(elemRegle.toString());
			// The element's trouver call yields the error list that is reported below.
			ArrayList lstErreur = elemRegle.trouver(netcdfList, ruleBlocLevel);
			String errorLevel = null;
			// Error level precedence is the element's level, then the rule's, else null.
			if ( elemRegle.elementErrorLevel != null )
				errorLevel = elemRegle.elementErrorLevel;
			else if ( ruleErrorLevel != null )
				errorLevel = ruleErrorLevel;
			manageErrorMessages ( lstErreur, errorLevel );
		}
	}
	
	/**
	 * Maps an error code to a message key. TYPE_NOT_FOUND, TYPE_MUTEX, ATT_MUTEX and any unlisted
	 * code return null, and VARIABLE_ATTRIBUTE_NOT_AUTHORIZED maps to a noother.* key.
	 */
	protected String recupererMessageErreur ( int codeErreur )
	{
		String messProperties = null;
		switch( codeErreur ){
	    	case ErreurRegles.TYPE_NOT_FOUND :
	    		break;
	    	case ErreurRegles.TYPE_MUTEX :
	    		break;
	    	case ErreurRegles.DIM_NOT_FOUND :
	    		messProperties = "mandatory.rule1";
	    		break;
	    	case ErreurRegles.DIM_MUTEX :
	    		messProperties = "mandatory.rule2";
	    		break;
	    	case ErreurRegles.ATT_NOT_FOUND :
	    		messProperties = "mandatory.rule3";
	    		break;
	    	case ErreurRegles.ATT_MUTEX :
	    		break;
	    	case ErreurRegles.ATT_VALUE :
	    		messProperties = "mandatory.rule4";
	    		break;
	    	case ErreurRegles.VAR_NOT_FOUND :
	    		messProperties = "mandatory.rule5";
	    		break;
	    	case ErreurRegles.TYPE_VAR :
	    		// Key numbers do not follow code order: TYPE_VAR gives mandatory.rule7, while
	    		// ATT_VAR gives mandatory.rule6.
	    		messProperties = "mandatory.rule7";
	    		break;
	    	case ErreurRegles.DIM_VAR : 
	    		messProperties = "mandatory.rule9";
	    		break;
	    	case ErreurRegles.ATT_VAR : 
	    		messProperties = "mandatory.rule6";
	    		break;
	    	case ErreurRegles.VAR_MUTEX : 
	    		messProperties = "mandatory.rule12";
	    		break;
	    	case ErreurRegles.DIM_MUTEX_VAR : 
	    		messProperties = "mandatory.rule10";
	    		break;
	    	case ErreurRegles.TYPE_MUTEX_VAR : 
	    		messProperties = "mandatory.rule8";
	    		break;
	    	case ErreurRegles.ATT_VAR_VALUE : 
	    		messProperties = "mandatory.rule11";
	    		break;
	    	case ErreurRegles.NB_DIM_VAR : 
	    		messProperties = "mandatory.rule13";
	    		break;
	    	case ErreurRegles.DIM_MUTEX_NOT_FOUND : 
	    		messProperties = "mandatory.rule14";
	    		break;
	    	case ErreurRegles.VAR_MUTEX_NOT_FOUND : 
	    		messProperties = "mandatory.rule15";
	    		break;
	    	case ErreurRegles.TYPE_MUTEX_VAR_NOT_FOUND : 
	    		messProperties = "mandatory.rule17";
	    		break;
	    	case ErreurRegles.DIM_MUTEX_VAR_NOT_FOUND : 
	    		messProperties = "mandatory.rule16";
	    		break;
	    	case ErreurRegles.DIM_VALUE : 
	    		messProperties = "mandatory.rule18";
	    		break;
	    	case ErreurRegles.VARIABLE_ATTRIBUTE_NOT_AUTHORIZED : 
	    		messProperties = "noother.rule4";
	    		break;
	    }
		return messProperties;
	}
}
