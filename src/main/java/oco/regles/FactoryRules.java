/*
 * Builds a rule object from an XML rule node. The node's tag name picks the subclass and also
 * becomes the rule's bloc level, and its ERROR_LEVEL attribute, if any, becomes the rule's error
 * level. A tag other than MANDATORY, OPTIONAL, AT_LEAST or NO_OTHER yields null.
 */
package oco.regles;

import oco.erreur.MessageErrorManager;
import oco.traitement.CoNetcdfFile;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class FactoryRules {
	
	public static Regle createRule ( Node xmlRule, 
			MessageErrorManager p_report, Document p_rulesDocument, CoNetcdfFile p_file ) 
	{
		Regle rule = null;
		String ruleName = xmlRule.getNodeName();
		String errorLevel = getNiveauErreur(xmlRule);
		if ( ruleName.equals("MANDATORY") )
		{
			rule = new Mandatory ( p_file, p_report, errorLevel );
			rule.ruleBlocLevel = "MANDATORY";
		}
		if ( ruleName.equals("OPTIONAL") )
		{
			rule = new Optional ( p_file, p_report, errorLevel );
			rule.ruleBlocLevel = "OPTIONAL";
		}
		if ( ruleName.equals("AT_LEAST") )
		{
			rule = new AtLeast ( p_file, p_report, errorLevel );
			rule.ruleBlocLevel = "AT_LEAST";
		}
		if ( ruleName.equals("NO_OTHER") )
		{
			rule = new NoOther ( p_file, p_report, errorLevel );
			rule.ruleBlocLevel = "NO_OTHER";
		}
		return rule;
	}
	
	/**
	 * Returns the value of the ERROR_LEVEL attribute, or null when the node has no such attribute.
	 */
	private static String getNiveauErreur ( Node xmlRule )
	{
		String errorLevel = null;
		NamedNodeMap niveauAttr = xmlRule.getAttributes();
		for (int i=0;i<niveauAttr.getLength();i++)
		{
			Node attribut = niveauAttr.item(i);
			if ( attribut.getNodeName().equals("ERROR_LEVEL") )
				errorLevel = attribut.getNodeValue();
		}
		return errorLevel;
	}
	
}
