/*
 * Enforces a NO_OTHER block. For each dimension, global attribute or variable element in the
 * block, the file's items of that kind are compared with the matching authorized list inherited
 * from the parent rule, and items outside it are reported. The data lists come from the file or
 * from arrays supplied by the caller, and error codes map to noother.* keys.
 */
package oco.regles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oco.erreur.ErreurRegles;
import oco.erreur.MessageErrorManager;
import oco.structure.ElementStructure;
import oco.traitement.CoNetcdfFile;

public class NoOther extends Regle {
	
	public NoOther ( CoNetcdfFile p_file, MessageErrorManager p_report, 
			String p_errorLevel ) {
		
		super(p_file, p_report, p_errorLevel);
		netcdfDatas.put("DIMENSION", netcdfFile.retournerDimensions());
		netcdfDatas.put("VARIABLE", netcdfFile.retournerVariables());
		netcdfDatas.put("ATTRIBUTE", netcdfFile.retournerGlobalAttributes());
	}
	
	/**
	 * datas is read as dimensions, global attributes, variables, so it needs at least three
	 * entries.
	 */
	public NoOther ( CoNetcdfFile p_file, List[] datas, MessageErrorManager p_report, 
			String p_errorLevel ) {
		
		super(p_file, p_report, p_errorLevel);		
		netcdfDatas.put("DIMENSION", datas[0]);
		netcdfDatas.put("ATTRIBUTE", datas[1]);
		netcdfDatas.put("VARIABLE", datas[2]);
	}
	
	public void executerRegles ()
	{
		ArrayList<String[]> lstErreur = new ArrayList<String[]>();
		Iterator iterElem = ruleElements.iterator();
		while ( iterElem.hasNext() )
		{
			ElementStructure elemRegle = (ElementStructure) iterElem.next();
			elemRegle.elementBlocLevel = ruleBlocLevel;
			ArrayList netcdfList = (ArrayList) netcdfDatas.get(elemRegle.toString());
			// The element's string form, compared without regard to case, picks the authorized
			// list; lstErreur is replaced, not appended to, by CheckNoOther's result.
			if ( elemRegle.toString().equalsIgnoreCase("DIMENSION") )
				lstErreur = elemRegle.CheckNoOther(authorizedDimensions, netcdfList);
			if ( elemRegle.toString().equalsIgnoreCase("ATTRIBUTE") )
				lstErreur = elemRegle.CheckNoOther(authorizedGlobalAttributes, netcdfList);
			if ( elemRegle.toString().equalsIgnoreCase("VARIABLE") )
				lstErreur = elemRegle.CheckNoOther(authorizedVariables, netcdfList);
			String errorLevel = null;
			if ( elemRegle.elementErrorLevel != null )
			{
				errorLevel = elemRegle.elementErrorLevel;
			}
			else if ( ruleErrorLevel != null ) {
				errorLevel = ruleErrorLevel;
			}
			manageErrorMessages ( lstErreur, errorLevel );
		}
	}
	
	/**
	 * Only codes 23 to 25 map to keys; any other code returns null.
	 */
	protected String recupererMessageErreur ( int codeErreur )
	{
		String messProperties = null;
		switch( codeErreur ){
			case ErreurRegles.DIMENSION_NOT_AUTHORIZED :
				messProperties = "noother.rule1";
				break;
			case ErreurRegles.GLOBAL_ATTRIBUTE_NOT_AUTHORIZED :
				messProperties = "noother.rule2";
				break;
			case ErreurRegles.VARIABLE_NOT_AUTHORIZED :
				messProperties = "noother.rule3";
				break;
	    }
		return messProperties;
	}
}
