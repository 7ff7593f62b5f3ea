/*
 * Checks that at least one variable listed in an AT_LEAST block exists in the netCDF file. Each
 * listed variable that is present is verified in full and its errors are reported. If none is
 * present, a single VAR_NOT_FOUND error names every listed variable. Error codes are turned into
 * atleast.* message keys.
 */
package oco.regles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oco.erreur.ErreurRegles;
import oco.erreur.MessageErrorManager;
import oco.structure.CoVariable;
import oco.structure.ElementStructure;
import oco.traitement.CoNetcdfFile;

public class AtLeast extends Regle{

	public AtLeast(CoNetcdfFile p_file, MessageErrorManager p_report, 
			String p_errorLevel) {
		super(p_file, p_report, p_errorLevel);
		// Only the VARIABLE list is registered, so only elements whose string form is VARIABLE
		// find netCDF data here.
		netcdfDatas.put("VARIABLE", netcdfFile.retournerVariables());
	}

	public void executerRegles ()
	{
		// Becomes true as soon as one listed variable exists, and decides whether the single
		// not-found error is raised after the loop.
		boolean bAtLeast = false;
		CoVariable ruleVariable = new CoVariable();
		ArrayList<CoVariable> variableList = new ArrayList<CoVariable>();
		Iterator iterElem = ruleElements.iterator();
		while ( iterElem.hasNext() )
		{
			ElementStructure elemRegle = (ElementStructure) iterElem.next();
			elemRegle.elementBlocLevel = ruleBlocLevel;
			if ( elemRegle instanceof CoVariable )
			{
				ruleVariable = (CoVariable) elemRegle;
				variableList.add(ruleVariable);
				List netcdfList = netcdfDatas.get(elemRegle.toString());
				String errorLevel = null;
				// The element's own error level wins over the rule's, and with neither set the
				// level stays null.
				if ( elemRegle.elementErrorLevel != null )
					errorLevel = elemRegle.elementErrorLevel;
				else if ( ruleErrorLevel != null )
					errorLevel = ruleErrorLevel;
				if ( ruleVariable.variableExiste(netcdfList) )
				{
					bAtLeast = true;
					manageErrorMessages ( ruleVariable.verifierVariable (), errorLevel );
				}
			}
		}
		// Reached only when no listed variable is present; element error levels are not consulted
		// here, only the rule's.
		if ( !bAtLeast ) {
			String errorLevel = null;
			if ( ruleErrorLevel != null )
				errorLevel = ruleErrorLevel;
			ArrayList<String[]> lstErreur = new ArrayList<String[]>();
			String[] tab = {String.valueOf(ErreurRegles.VAR_NOT_FOUND), 
					recupElemList(variableList)};
			lstErreur.add(tab);
			manageErrorMessages ( lstErreur, errorLevel );
		}
	}
	
	/**
	 * Joins the identifyBy values with ", ", so identifiers temp and psal give "temp, psal"; a
	 * null identifier is skipped but its separator is kept.
	 */
	private String recupElemList ( ArrayList variableList )
	{
		StringBuffer lstNom = new StringBuffer();
		Iterator iter = variableList.iterator();
		while ( iter.hasNext() )
		{
			ElementStructure elem = (ElementStructure) iter.next();
			if ( elem.identifyBy != null )
				lstNom.append(elem.identifyBy);
			if ( iter.hasNext() )
				lstNom.append(", ");
		}
		return lstNom.toString();
	}
	
	/**
	 * Maps an error code to an atleast.* message key; any code not listed returns null.
	 */
	protected String recupererMessageErreur ( int codeErreur )
	{
		String messProperties = null;
		switch ( codeErreur )
		{
		case ErreurRegles.VAR_NOT_FOUND :
			messProperties = "atleast.rule1";
			break;
		case ErreurRegles.TYPE_VAR :
			messProperties = "atleast.rule2";
			break;
		case ErreurRegles.DIM_VAR :
			messProperties = "atleast.rule3";
			break;
		case ErreurRegles.ATT_VAR :
			messProperties = "atleast.rule4";
			break;
		case ErreurRegles.DIM_MUTEX_VAR :
			messProperties = "atleast.rule5";
			break;
		case ErreurRegles.TYPE_MUTEX_VAR :
			messProperties = "atleast.rule6";
			break;
		case ErreurRegles.ATT_VAR_VALUE :
			messProperties = "atleast.rule7";
			break;
		case ErreurRegles.NB_DIM_VAR :
			messProperties = "atleast.rule8";
			break;
		case ErreurRegles.DIM_MUTEX_VAR_NOT_FOUND :
			messProperties = "atleast.rule9";
			break;
		case ErreurRegles.TYPE_MUTEX_VAR_NOT_FOUND :
			messProperties = "atleast.rule10";
			break;
		}
		return messProperties;
	}
}
