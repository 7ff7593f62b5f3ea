/*
 * Checks a NetCDF file against XML rule files. It loads the application, error and file-message
 * properties, then opens the NetCDF file named by the first argument. It then tries each rule file
 * in the rules directory, or only the file named by the second argument, and stops at the first
 * one that loads, validates against the XSD and applies to the file. The rules of that file are
 * built, given shared lists of authorized dimensions, global attributes and variables, and then
 * executed. Every outcome goes to the static report, which executerTest returns after running
 * main.
 */
package oco;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oco.erreur.InvalidXmlException;
import oco.erreur.MessageErrorManager;
import oco.erreur.RessourceException;
import oco.regles.FactoryRules;
import oco.regles.Regle;
import oco.structure.ElementStructure;
import oco.structure.FactoryElementStructurel;
import oco.traitement.CoNetcdfFile;
import oco.traitement.OperationFichier;
import oco.traitement.XmlManager;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ucar.nc2.NetcdfFile;

public class FormatControl {

	/**
	 * One report for the whole run; main replaces it twice, so executerTest reads the instance
	 * left by the latest main call.
	 */
	public static MessageErrorManager report = null;

	public static void main(String[] args) {
		// A default manager is created first so that a failure while loading the message
		// properties can still be reported.
		report = new MessageErrorManager();
		report.begin();
		Properties appProperties = null;
		String fileName = "";
		Properties appMessages;
		try {
			fileName = System.getProperty("application.properties");
			appProperties = OperationFichier.chargerFichierProperties(fileName);
		} catch (RessourceException e) {
			report.addAppError("Can't load the properties file : "+fileName);
			return;
		}
		Properties fileMessages;
		try {
			fileName= (String) appProperties.get("error");
			appMessages = OperationFichier.chargerFichierProperties(fileName);
		} catch (RessourceException e) {
			report.addAppError("Can't load the properties file : "+fileName);
			return;
		}
		try {
			fileName= (String) appProperties.get("error.file");
			fileMessages = OperationFichier.chargerFichierProperties(fileName);
		} catch (RessourceException exc) {
			report.addAppError("Can't load the properties file : "+fileName);
			return;
		}
		try {
			// Once both message files are loaded, the report is rebuilt with them and the default
			// one is dropped.
			report = new MessageErrorManager(appMessages, fileMessages);
			report.begin();
		} catch (Exception e) {
			report.addAppError(e.getMessage());
			return;
		}
		if (args.length < 1)
			report.addAppError("error1");
		else {
			// The literal argument applicationVersion only reports the configured version and
			// returns before any NetCDF file is opened.
			if (args[0].equals("applicationVersion")) {
				String version = null;
				version = (String) appProperties.get("application.version");
				report.addValue("application_version", version);
				report.end(true);
				return;
			}
			/**
			 * Chargement du fichier Netcdf
			 */
			NetcdfFile netcdfFile = null;
			String netcdfFileName = args[0];
			try {
				netcdfFile = NetcdfFile.open(netcdfFileName, null);
				report.addValue("netcdf_file", netcdfFileName);
			} catch (IOException e) {
				report.addAppError("error2", netcdfFileName);
				return;
			}
			CoNetcdfFile coNetcdfFile = new CoNetcdfFile(netcdfFile);
			/**
			 * Recherche des fichiers de règles
			 */
			ArrayList<File> rulesFileList = null;
			String rulesDirectory = null;
			try {
				rulesDirectory = (String) appProperties.get("rules.directory");
				rulesFileList = OperationFichier.recupererDesFichiers(rulesDirectory, ".xml");
				// A missing or empty rules directory ends the run after closing the NetCDF file.
				if (rulesFileList == null || rulesFileList.isEmpty()) {
					report.addAppError("error3");
					throw new RessourceException();
				} else if (args.length != 1) {
					String rulesFileName = args[1];
					File rulesFile = null;
					rulesFileList.clear();
					rulesFile = new File(rulesFileName);
					if (rulesFile.exists()) {
						rulesFileList.add(rulesFile);
						report.addValue("rules_file", rulesFileName);
					} else
						report.addValue("test",
								"The rules file doesn't exist : " + rulesFileName);
				}
				} catch (RessourceException e) {
					fermerNetcdf(netcdfFile);
					return;
				}
			String xsdDirectory = null;
			File xsdFile = null;
			String xsdFileName = null;
			try {
				xsdFileName = (String) appProperties.get("file.xsd");
				// The XSD is looked up in the same directory as the rule files.
				xsdDirectory = (String) appProperties.get("rules.directory");
				xsdFile = OperationFichier.recupererUnFichier(xsdDirectory, xsdFileName);
				if (xsdFile == null) {
					report.addAppError("error4", xsdFileName);
					throw new RessourceException();
				}
			} catch (RessourceException e) {
				fermerNetcdf(netcdfFile);
				return;
			}
			XmlManager xmlManager = null;
			Regle rule = null;
			Document rulesDocument = null;
			boolean bFin = false;
			Iterator iterRulesFileList = rulesFileList.iterator();
			// Files that fail to load, fail XSD validation or do not apply to this NetCDF file are
			// skipped; bFin stops the loop at the first file that passes all three checks, so only
			// that file's rules are run.
			while (iterRulesFileList.hasNext() && !bFin) {
				File rulesFile = (File) iterRulesFileList.next();
				try {
					xmlManager = new XmlManager(rulesFile, report);
				} catch (RessourceException e) {
					continue;
				} catch (InvalidXmlException e) {
					continue;
				}
				try {
					xmlManager.verifierFichierRegle(xsdFile);
				} catch (RessourceException e) {
					continue;
				} catch (InvalidXmlException e) {
					continue;
				}
				try {
					xmlManager.verifierApplicabilite(coNetcdfFile);
				} catch (RessourceException e) {
					continue;
				}
				bFin = true;
				rulesDocument = xmlManager.getDoc();
				NodeList lstXmlRule = rulesDocument
						.getDocumentElement().getChildNodes();
				ArrayList<ElementStructure> l_authorizedDimensions = new ArrayList<ElementStructure>();
				ArrayList<ElementStructure> l_authorizedGlobalAttributs = new ArrayList<ElementStructure>();
				ArrayList<ElementStructure> l_authorizedVariables = new ArrayList<ElementStructure>();
				ArrayList<Regle> l_rulesList = new ArrayList<Regle>();
				// Only element children of the root become rules; text and comment nodes are
				// ignored, and a null from the factory is dropped.
				for (int i = 0; i < lstXmlRule
							.getLength(); i++) {
					Node xmlRule = lstXmlRule.item(i);
					if (xmlRule.getNodeType() == Node.ELEMENT_NODE) {
						rule = FactoryRules.createRule(xmlRule, report, rulesDocument, coNetcdfFile);
						if (rule != null) {
							l_rulesList.add(rule);
							getElements(rule, xmlRule, l_authorizedDimensions, l_authorizedGlobalAttributs, l_authorizedVariables);
						}
					}
				}
				
				// The fill-value check runs once, before any rule executes.
				coNetcdfFile.checkMinMaxForFillValue(report);
				
				// Every rule receives the same list instances, filled from all rules, so a rule
				// also sees elements declared by the other rules.
				for (Regle r : l_rulesList) {
					r.setAuthorizedDimensions(l_authorizedDimensions);
					r.setAuthorizedGlobalAttributs(l_authorizedGlobalAttributs);
					r.setAuthorizedVariables(l_authorizedVariables);
					r.executerRegles();
				}
				
			}
			// error5 means no rule file passed all checks; end() is called only after a rule file
			// has run.
			if (!bFin)
				report.addAppError("error5");
			else
				report.end();
			fermerNetcdf(netcdfFile);
		}
	}

	/**
	 * Closes the NetCDF file once the run no longer reads it; the report is already complete, so
	 * a failure to close adds nothing to it.
	 */
	private static void fermerNetcdf(NetcdfFile p_netcdfFile) {
		try {
			p_netcdfFile.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Builds the structural elements under one rule node and adds each one to the rule. Unless the
	 * rule is NO_OTHER, DIMENSION, GLOBAL_ATTRIBUTE and VARIABLE children are also recorded in the
	 * matching authorized list. A MUTEX child goes to the dimension or variable list according to
	 * its toString value. Children the factory cannot build are skipped.
	 */
	private static void getElements(Regle rule, Node xmlRule, List<ElementStructure> p_authorizedDimensions, List<ElementStructure> p_authorizedGlobalAttributs, List<ElementStructure> p_authorizedVariables) {
		ElementStructure elemStruct= null;
		NodeList lstXmlElemStruct = xmlRule.getChildNodes();
		int count = lstXmlElemStruct.getLength();
		for (int j = 0; j < count; j++) {
			Node xmlElemStruct = lstXmlElemStruct.item(j);
			if (xmlElemStruct.getNodeType() == Node.ELEMENT_NODE && rule != null) {
				elemStruct = FactoryElementStructurel.createElementStructurel(xmlElemStruct);
				if (elemStruct != null) {
					rule.add(elemStruct);
					if (!xmlRule.getNodeName().equals("NO_OTHER")) {
						if (xmlElemStruct.getNodeName().equals("DIMENSION")) {
							p_authorizedDimensions.add(elemStruct);							
						}
						if (xmlElemStruct.getNodeName().equals("GLOBAL_ATTRIBUTE")) {
							p_authorizedGlobalAttributs.add(elemStruct);							
						}
						if (xmlElemStruct.getNodeName().equals("VARIABLE")) {
							p_authorizedVariables.add(elemStruct);							
						}
						if (xmlElemStruct.getNodeName().equals("MUTEX")) {
							if (elemStruct.toString().equals("DIMENSION"))
								p_authorizedDimensions.add(elemStruct);
							if (elemStruct.toString().equals("VARIABLE"))
								p_authorizedVariables.add(elemStruct);
						}
					}
				}
			}
		}
	}

	/**
	 * Runs main with the two paths as if from the command line and returns the report it left;
	 * because two arguments are passed, the given rules file always replaces the directory
	 * listing.
	 */
	public static MessageErrorManager executerTest(String netcdfFile, String rulesFile) {
		String[] arguments = {netcdfFile, rulesFile};
        main(arguments);
        return report;
	}
}
