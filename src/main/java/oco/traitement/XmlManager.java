package oco.traitement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oco.FormatControl;
import oco.erreur.InvalidXmlException;
import oco.erreur.MessageErrorManager;
import oco.erreur.RessourceException;
import oco.erreur.XsdError;
import oco.structure.CoAttribute;
import oco.structure.CoVariable;
import oco.structure.ElementStructure;
import oco.structure.FactoryElementStructurel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Loads a rules file into a DOM at construction, then validates it against an XSD and checks
 * whether its APPLICABLE_IF conditions match a given netCDF file.
 */
public class XmlManager
{
	Document doc = null;
	
	File rulesFile = null;
	
	MessageErrorManager report = null;
	
	
	
	
	public XmlManager(File xmlFile, MessageErrorManager errorManager) throws RessourceException, InvalidXmlException
	{
		this.rulesFile = xmlFile;
		this.report = errorManager;
		
		DocumentBuilder documentBuilder = null;
		
		// This sets a JVM-wide property, so every later DocumentBuilderFactory.newInstance() in
		// the process gets the Xerces implementation. It must run before newInstance() below to
		// take effect here.
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
				   "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
		
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		
		try
		{
			// On interdit la resolution des entites externes
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Features must be set before newDocumentBuilder(). A parser that rejects either
			// feature raises ParserConfigurationException, which is reported as error21.
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
		}
		catch(ParserConfigurationException e)
		{
			FormatControl.report.addRuleError("error21", rulesFile.getName());
			throw new RessourceException();
		}
		
		try
		{
			// SAXParseException is caught before SAXException because it is a subclass. Reversing
			// the catches would lose the line and column details in error22.
			doc = documentBuilder.parse(rulesFile);
		}
		catch(SAXParseException e)
		{
			String message = this.rulesFile.getName();
			
			message += " : line " + e.getLineNumber() + " column " + e.getColumnNumber();
			message += " : " + e.getMessage();
				
			FormatControl.report.addRuleError("error22", message);
			throw new InvalidXmlException();
		}
		catch(SAXException e)
		{
			FormatControl.report.addRuleError("error23", rulesFile.getName());
			throw new RessourceException();
		}
		catch(IOException e)
		{
			FormatControl.report.addRuleError("error24", rulesFile.getName());
			throw new RessourceException();
		}
	}

	public XmlManager(String xmlFileName, MessageErrorManager errorManager) throws RessourceException, InvalidXmlException 
	{
		// The name is resolved relative to the working directory by java.io.File.
		this(new File(xmlFileName), errorManager);
	}
	
	

	/**
	 * Fait la validation du fichier de regles.
	 * 
	 * 
	 * @throws RessourceException
	 * @throws InvalidXmlException
	 */
	public void verifierFichierRegle(File xsdFile) throws RessourceException, InvalidXmlException
	{
		// On cree un nouveau reader
		XMLReader reader = null;
		try
		{
			reader = XMLReaderFactory.createXMLReader();
		}
		catch(SAXException saxe)
		{
			throw new RessourceException();
		}
		
		// On configure les parametres de validation
		try 
		{
			// Generic validation plus the Xerces schema feature below are both needed for XSD
			// validation rather than DTD validation.
			reader.setFeature("http://xml.org/sax/features/validation", true);
			// On interdit la resolution des entites externes
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} 
		catch (SAXNotRecognizedException e)
		{
				throw new RessourceException();
		} 
		catch (SAXNotSupportedException e) 
		{
			throw new RessourceException();
		}
		
		try 
		{
			reader.setFeature("http://apache.org/xml/features/validation/schema", true);
		}
		catch(SAXNotRecognizedException e)
		{
			throw new RessourceException();
		}
		catch(SAXNotSupportedException e)
		{
				throw new RessourceException();
		}
		
		// On definit le fichier xsd
		String id = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";
		// Given as noNamespaceSchemaLocation, so the rules file's elements are expected to have no
		// namespace. The absolute path keeps the lookup independent of the working directory.
		Object value = xsdFile.getAbsolutePath();
		
		try 
		{
			reader.setProperty(id, value);
		}
		catch(SAXNotRecognizedException e) 
		{
			throw new RessourceException();
		}
		catch(SAXNotSupportedException e) 
		{
			throw new RessourceException();
		}
    
		// On definit la logique de gestion des erreurs
		XsdError handler = new XsdError();
		// The handler collects validation errors instead of throwing, so parse() can finish
		// normally while the file is invalid; hasErrorMessage() is checked afterwards.
		reader.setErrorHandler(handler);
		
		// On cree une inputSource depuis le fichier pour la validation
		InputSource source = null;
		try
		{
			source = new InputSource(new FileInputStream(rulesFile));
		}
		catch(FileNotFoundException e)
		{
			FormatControl.report.addRuleError("error22", rulesFile.getName());
			throw new RessourceException();
		}
		
		// On parse et valide le fichier de regles
		try 
		{
			reader.parse(source);
		} 
		catch (IOException e)
		{
			FormatControl.report.addRuleError("error24", rulesFile.getName());
			throw new RessourceException();
		}
		catch (SAXException e) 
		{
			FormatControl.report.addRuleError("error23", rulesFile.getName());
			throw new RessourceException();
		}
		if (handler.hasErrorMessage())
		{
		
			// On a des erreurs
			String messages[];
			
			// Each line of the collected text becomes its own error25 entry, prefixed with both
			// file names. A single InvalidXmlException follows all of them.
			messages = handler.getMessage().split("\n");
			
			for(int i = 0; i < messages.length; i++)
			{
				
				String message = messages[i];
				
				message = rulesFile.getName() + " : " + xsdFile.getName() + " : " + message;
				
				report.addRuleError("error25", message);
			}
			
			throw new InvalidXmlException();
		}
	}
	
	
	/**
	 * Methode qui verifie l'applicabilite des régles à un fichier netcdf.
	 * 
	 * @param netcdfFile fichier a verifier l'applicabilite
	 * 
	 * @throws RessourceException , si l'un des attributs ou des variables n'est pas applicable au fichier netcdf
	 */
	public void verifierApplicabilite(CoNetcdfFile netcdfFile) throws RessourceException
	{
		// Only the first APPLICABLE_IF node under RULES is examined.
		String expression = ConstantesXml.XPATH_QUERY;
		NodeList conditionApplication = null;
		
		
		CoAttribute attribut = null;
		CoVariable variable = null;
		
		String valeurRegle = null;
		String valeurNetcdf = null;
		
		String tag = null;
		String value = null;
		
		try
		{
			XPathFactory fabrique = XPathFactory.newInstance();
			XPath xpath = fabrique.newXPath();
			XPathExpression exp = xpath.compile(expression);
			
			conditionApplication = (NodeList) exp.evaluate(doc, XPathConstants.NODESET);
			
			// On recupere le noeud contenant les elements pour lesquels une verification doit etre faite
			Node noeudApplicableIf = conditionApplication.item(0);
			
			if (noeudApplicableIf.hasChildNodes())
			{
				// On recupere les conditions a verifier pour l'applicabilite des regles au fichier netcdf
				NodeList listeConditions = noeudApplicableIf.getChildNodes();
				
				// All conditions are checked in this first pass before anything is written to the
				// report, so a non-applicable file leaves the report untouched.
				for(int i = 0; i < listeConditions.getLength(); i++)
				{
					if(listeConditions.item(i).getNodeType() == Node.ELEMENT_NODE)
					{
						
						Node noeudCondition = listeConditions.item(i);
						
						ElementStructure elemStruct = FactoryElementStructurel.createElementStructurel(noeudCondition);
						
						if(elemStruct.toString().equals("ATTRIBUTE"))
						{
							// A non-empty result from trouver means the MANDATORY condition is not
							// met, and the rules do not apply to this file.
							if(!elemStruct.trouver((ArrayList)netcdfFile.retournerGlobalAttributes(), "MANDATORY").isEmpty())
							{
								
								
								throw new RessourceException();
							}
							
						}
						if (elemStruct.toString().equals("VARIABLE"))
						{
							variable = FactoryElementStructurel.createSpecialVariable(noeudCondition);
							if(!variable.trouver((ArrayList)netcdfFile.retournerVariables(), "MANDATORY").isEmpty())
							{
								throw new RessourceException();
							}
							else
							{
								valeurRegle = variable.getCharValue();
								valeurNetcdf = netcdfFile.retournerValeurVariableChar(variable.getName());
								
								// Exact, case- and whitespace-sensitive comparison; the trimming
								// happens only when the value is written to the report.
								if(!valeurRegle.equals(valeurNetcdf))
								{
									throw new RessourceException();
								}
							}
						}
					}
				}
				
				// On depose la valeur du fichier de regles dans le rapport
				this.report.addValue("rules_file", rulesFile.getName());
				
				// Second pass over the same conditions, run only once every condition has passed,
				// to publish their expected values.
				for(int i = 0; i < listeConditions.getLength(); i++)
				{
					
					if(listeConditions.item(i).getNodeType() == Node.ELEMENT_NODE)
					{
						
						Node noeudCondition = listeConditions.item(i);
						
						ElementStructure elemStruct = FactoryElementStructurel.createElementStructurel(noeudCondition);
						
						// On depose la valeur de l'attribut trouve dans le fichier de regles dans le rapport
						if(elemStruct.toString().equals("ATTRIBUTE"))
						{
							attribut = FactoryElementStructurel.recupererAttribut(noeudCondition);
							// Report keys are the lower-cased attribute or variable names.
							tag = attribut.getName().toLowerCase();
							
							// The first listed value takes precedence over the pattern; the
							// pattern is used only when the attribute has no values, and with
							// neither the value is empty.
							value = null;
							if(attribut.getNbValues() > 0 )
							{
								value = attribut.getValue(0).trim();
							}
							else if (attribut.getPattern() != null)
							{
								value = attribut.getPattern().trim();
							}
							
							this.report.addValue(tag, value);	
						}
						// On depose la valeur de la variable trouvee dans le fichier de regles dans le rapport
						if(elemStruct.toString().equals("VARIABLE"))
						{
							variable = FactoryElementStructurel.createSpecialVariable(noeudCondition);
							
							tag = variable.getName().toLowerCase();
							value = variable.getCharValue().trim();
							
							this.report.addValue(tag, value);
						}
					}
				}
			}
		}
		catch(XPathExpressionException xpee)
		{
			// An XPath failure is only printed. The method then returns without throwing, so the
			// caller sees it as applicable, with no report values.
			xpee.printStackTrace();
		}	
	}
	
	
	/**
	 * Retourne le document du fichier de regles.
	 * 
	 * @return , le document
	 */
	public Document getDoc()
	{
		
		return doc;
	}
	
}
