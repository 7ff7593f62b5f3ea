/*
 * Turns W3C DOM element nodes that describe checking rules into structure objects: dimensions,
 * attributes, variables and mutexes, each filled from the node's XML attributes and, for variables
 * and mutexes, its child elements. createElementStructurel picks a reader from the node name.
 * recupererVariable walks IDENTIFY and MUST_VERIFY children and reuses the dimension, attribute,
 * mutex, type and count readers. recupererMutex calls recupererVariable in turn, so nested rules
 * are read recursively. All methods are static and share no state, and the structure objects and
 * criteria built are tagged with source XMLSRC.
 */
package oco.structure;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FactoryElementStructurel {

	/**
	 * Only the four exact element names DIMENSION, GLOBAL_ATTRIBUTE, VARIABLE and MUTEX produce an
	 * object; any other name, including a different letter case, returns null. Since a node has
	 * one name, at most one branch runs.
	 */
	public static ElementStructure createElementStructurel(Object donneesRegles) {

		ElementStructure elem = null;

		// The argument must be a DOM Node, or this cast throws ClassCastException.
		Node noeudDonneesRacine = (Node) donneesRegles;

		if (noeudDonneesRacine.getNodeName().equals("DIMENSION")) {
			elem = recupererDimension(noeudDonneesRacine);

		}

		if (noeudDonneesRacine.getNodeName().equals("GLOBAL_ATTRIBUTE")) {
			elem = recupererAttribut(noeudDonneesRacine);
		}

		if (noeudDonneesRacine.getNodeName().equals("VARIABLE")) {
			elem = recupererVariable(noeudDonneesRacine);
		}

		if (noeudDonneesRacine.getNodeName().equals("MUTEX")) {
			elem = recupererMutex(noeudDonneesRacine);
		}
		return elem;
	}

	/*
	 * Cree une variable specifique sans critère de vérification.
	 */
	public static CoVariable createSpecialVariable(Object donneesRegles) {
		// Builds a variable that has a selection criterion and no verification criterion. NAME
		// fills both the criterion and the variable and fixes the criterion to one dimension of
		// type char; VALUE becomes the variable's character value. Without NAME, the criterion is
		// still attached, but with no name, count or type.
		Node noeudDonneesRacine = (Node) donneesRegles;
		NamedNodeMap lstAttribut = noeudDonneesRacine.getAttributes();
		// On initialise la variable
		CoVariable var = new CoVariable();
		var.setSource("XMLSRC");
		Critere identificateur = new Critere();
		identificateur.setSource("XMLSRC");
		// An element cannot repeat an attribute name, so each branch fires at most once and the
		// attribute order in the map does not matter.
		for (int i = 0; i < lstAttribut.getLength(); i++) {
			Node attribut = lstAttribut.item(i);
			if (attribut.getNodeName().equals("NAME")) {
				identificateur.setName(attribut.getNodeValue());
				identificateur.setDimensionCount("1");
				identificateur.setType("char");

				var.setName(identificateur.getName());

			}
			if (attribut.getNodeName().equals("VALUE")) {
				var.setCharValue(attribut.getNodeValue());
			}
		}
		var.setCritereSelection(identificateur);
		return var;
	}

	/* Retourne une objet CoDimension */
	private static CoDimension recupererDimension(Node noeudRacine) {
		// Values are copied as raw strings with no parsing or checks. An absent NAME, VALUE, RANK
		// or ERROR_LEVEL simply leaves that field unset.
		CoDimension dim = new CoDimension();
		dim.setSource("XMLSRC");
		NamedNodeMap lstAttribut = noeudRacine.getAttributes();

		for (int k = 0; k < lstAttribut.getLength(); k++) {
			Node attribut = lstAttribut.item(k);
			if (attribut.getNodeName().equals("NAME")) {
				dim.setName(attribut.getNodeValue());
			}
			if (attribut.getNodeName().equals("VALUE")) {
				dim.setValue(attribut.getNodeValue());
			}
			if (attribut.getNodeName().equals("RANK")) {
				dim.setRank(attribut.getNodeValue());
			}
			if (attribut.getNodeName().equals("ERROR_LEVEL")) {
				dim.setElementErrorLevel(attribut.getNodeValue());
			}

		}
		return dim;
	}

	/* Retourne une objet CoAttribute */
	public static CoAttribute recupererAttribut(Node noeudDonneesRacine) {
		// Reads a rule attribute from the GLOBAL_ATTRIBUTE, ATTRIBUTE and OPTIONAL_ATTRIBUTE
		// nodes. It takes a single VALUE or a comma-separated VALUE_LIST, an optional PATTERN and
		// an ERROR_LEVEL.
		CoAttribute att = new CoAttribute();
		att.setSource("XMLSRC");
		NamedNodeMap lstAttribut = noeudDonneesRacine.getAttributes();

		for (int i = 0; i < lstAttribut.getLength(); i++) {
			Node attribut = lstAttribut.item(i);
			if (attribut.getNodeName().equals("NAME")) {
				att.setName(attribut.getNodeValue());
			}
			if (attribut.getNodeName().equals("VALUE")) {
				att.setValue(attribut.getNodeValue());
			}
			if (attribut.getNodeName().equals("VALUE_LIST")) {
				String nodeValue = attribut.getNodeValue();
				if (nodeValue != null) {
					// Each piece keeps its surrounding spaces, and String.split drops trailing
					// empty pieces. For example "a, b," gives setValue(0, "a") and setValue(1, "
					// b"), with nothing for the final comma.
					String[] values = nodeValue.split(",");
					int index = 0;
					for (String value : values) {
						att.setValue(index, value);
						index++;
					}
				}
			}
			if (attribut.getNodeName().equals("PATTERN")) {
				att.setPattern(attribut.getNodeValue());
			}
			if (attribut.getNodeName().equals("ERROR_LEVEL")) {
				att.setElementErrorLevel(attribut.getNodeValue());
			}

		}
		return att;
	}

	public static CoAttribute recupererNoAttribute(Node noeudDonneesRacine) {
		// A forbidden attribute only needs its name and error level, so VALUE, VALUE_LIST and
		// PATTERN are ignored here.
		CoAttribute noAttribute = new CoAttribute();
		noAttribute.setSource("XMLSRC");
		NamedNodeMap lstAttribut = noeudDonneesRacine.getAttributes();

		for (int i = 0; i < lstAttribut.getLength(); i++) {
			Node attribut = lstAttribut.item(i);
			if (attribut.getNodeName().equals("NAME")) {
				noAttribute.setName(attribut.getNodeValue());
			}
			if (attribut.getNodeName().equals("ERROR_LEVEL")) {
				noAttribute.setElementErrorLevel(attribut.getNodeValue());
			}

		}
		return noAttribute;
	}

	public static String recupererNoOtherAttributeErrorLevel(
			Node noeudDonneesRacine) {
		// When the NO_OTHER_ATTRIBUTE node has no ERROR_LEVEL, the level falls back to ERROR.
		String errorLevel = "ERROR";
		NamedNodeMap lstAttribut = noeudDonneesRacine.getAttributes();

		for (int i = 0; i < lstAttribut.getLength(); i++) {
			Node attribut = lstAttribut.item(i);

			if (attribut.getNodeName().equals("ERROR_LEVEL")) {
				errorLevel = attribut.getNodeValue();
			}
		}

		return errorLevel;
	}

	/* Retourne une objet CoVariable */
	private static CoVariable recupererVariable(Node noeudDonneesRacine) {
		// Reads the variable's own ERROR_LEVEL first, then scans child elements. IDENTIFY builds
		// the selection criterion and MUST_VERIFY builds the verification criterion. Other
		// children are skipped.
		CoVariable variable = new CoVariable();
		variable.setSource("XMLSRC");
		NamedNodeMap lstAttribut = noeudDonneesRacine.getAttributes();

		for (int i = 0; i < lstAttribut.getLength(); i++) {
			Node attribut = lstAttribut.item(i);

			if (attribut.getNodeName().equals("ERROR_LEVEL")) {
				variable.setElementErrorLevel(attribut.getNodeValue());
			}
		}
		if (noeudDonneesRacine.hasChildNodes()) {

			NodeList listEnfant = noeudDonneesRacine.getChildNodes();
			for (int i = 0; i < listEnfant.getLength(); i++) {
				Node noeudAttribut = listEnfant.item(i);
				// Text and whitespace nodes between elements are skipped, so indentation in the
				// XML has no effect.
				if (noeudAttribut.getNodeType() == Node.ELEMENT_NODE) {

					if (noeudAttribut.getNodeName().equals("IDENTIFY")) {

						Critere critereIdentify = new Critere();
						critereIdentify.setSource("XMLSRC");
						NodeList listIdentify = noeudAttribut.getChildNodes();
						for (int j = 0; j < listIdentify.getLength(); j++) {
							Node identifiant = listIdentify.item(j);
							if (identifiant.getNodeType() == Node.ELEMENT_NODE) {
								if (identifiant.getNodeName().equals("NAME")) {
									// A VALUE attribute on NAME wins. Only when it is absent is
									// PATTERN read instead, and that result is copied to both the
									// criterion and the variable. If neither attribute exists, the
									// pattern is set to null.
									String valueOrPattern = null;
									valueOrPattern = recupererNom(identifiant);
									if (valueOrPattern != null) {
										critereIdentify
												.setName(valueOrPattern);
										variable.setName(valueOrPattern);
									} else {
										valueOrPattern = recupererPattern(identifiant);
										critereIdentify
												.setPattern(valueOrPattern);
										variable.setPattern(valueOrPattern);
									}
								}
								if (identifiant.getNodeName()
										.equals("DIMENSION")) {
									critereIdentify
											.ajouterDimension(recupererDimension(identifiant));
								}
								if (identifiant.getNodeName().equals("MUTEX")) {
									critereIdentify
											.ajouterMutex(recupererMutex(identifiant));
								}
								if (identifiant.getNodeName().equals(
										"DIMENSION_COUNT")) {
									critereIdentify
											.setDimensionCount(recupererNbDimension(identifiant));
								}
							}
						}
						variable.setCritereSelection(critereIdentify);

					}
					if (noeudAttribut.getNodeName().equals("MUST_VERIFY")) {
						Critere verificateur = new Critere();
						verificateur.setSource("XMLSRC");
						NodeList listVerify = noeudAttribut.getChildNodes();
						for (int j = 0; j < listVerify.getLength(); j++) {
							Node verify = listVerify.item(j);
							if (verify.getNodeType() == Node.ELEMENT_NODE) {

								if (verify.getNodeName().equals("TYPE")) {

									// Only the type's name string is stored on the criterion, not
									// the Type object.
									verificateur.setType(recupererType(verify)
											.getName());
								}

								if (verify.getNodeName().equals("DIMENSION")) {
									verificateur
											.ajouterDimension(recupererDimension(verify));
								}

								if (verify.getNodeName().equals("ATTRIBUTE")) {

									verificateur
											.ajouterAttribut(recupererAttribut(verify));

								}
								if (verify.getNodeName().equals(
										"OPTIONAL_ATTRIBUTE")) {

									verificateur
											.ajouterOptionnalAttribut(recupererAttribut(verify));
								}
								if (verify.getNodeName().equals("NO_ATTRIBUTE")) {

									verificateur
											.ajouterNoAttribut(recupererNoAttribute(verify));
								}
								if (verify.getNodeName().equals(
										"NO_OTHER_ATTRIBUTE")) {
									// Sets the flag together with its error level, which defaults
									// to ERROR when the node has none.
									verificateur.setNoOtherAttribut(true);
									String noOtherAttributeErrorLevel = recupererNoOtherAttributeErrorLevel(verify);
									verificateur
											.setNoOtherAttributErrorLevel(noOtherAttributeErrorLevel);
								}

								if (verify.getNodeName().equals("MUTEX")) {
									verificateur
											.ajouterMutex(recupererMutex(verify));
								}
								if (verify.getNodeName().equals("DIMENSION_COUNT")) {
									verificateur
											.setDimensionCount(recupererNbDimension(verify));
								}

							}
						}
						variable.setCritereVerification(verificateur);
					}

				}
			}
		}
		return variable;
	}

	private static Mutex recupererMutex(Node noeudDonneesRacine) {
		// The mutex kind is fixed by the first TYPE, DIMENSION or VARIABLE child. Later children
		// of other kinds join that same mutex. For example, TYPE followed by DIMENSION gives a
		// Mutex("TYPE") holding a Type and then a CoDimension. The node needs at least one such
		// child, because that is the only place the mutex is created before the setters below run.
		Mutex mutex = null;
		String errorLevel = null;
		NamedNodeMap lstAttribut = noeudDonneesRacine.getAttributes();

		for (int i = 0; i < lstAttribut.getLength(); i++) {
			Node attribut = lstAttribut.item(i);

			if (attribut.getNodeName().equals("ERROR_LEVEL")) {
				errorLevel = attribut.getNodeValue();
			}
		}

		if (noeudDonneesRacine.hasChildNodes()) {
			NodeList listEnfant = noeudDonneesRacine.getChildNodes();
			for (int i = 0; i < listEnfant.getLength(); i++) {
				Node noeudEnfant = listEnfant.item(i);
				if (noeudEnfant.getNodeType() == Node.ELEMENT_NODE) {

					if (noeudEnfant.getNodeName().equals("TYPE")) {
						if (mutex == null) {
							mutex = new Mutex("TYPE");
						}
						mutex.ajouterElement(recupererType(noeudEnfant));
					}
					if (noeudEnfant.getNodeName().equals("DIMENSION")) {
						if (mutex == null) {
							mutex = new Mutex("DIMENSION");
						}
						mutex.ajouterElement(recupererDimension(noeudEnfant));

					}
					if (noeudEnfant.getNodeName().equals("VARIABLE")) {
						if (mutex == null) {
							mutex = new Mutex("VARIABLE");
						}
						// Nested VARIABLE elements are read by the full variable reader, so each
						// can carry its own IDENTIFY and MUST_VERIFY blocks.
						mutex.ajouterElement(recupererVariable(noeudEnfant));
					}
				}
			}
		}
		mutex.setSource("XMLSRC");
		mutex.setElementErrorLevel(errorLevel);
		return mutex;
	}

	/**
	 * Returns the VALUE attribute, or null when it is absent; the caller uses null to switch to
	 * the pattern.
	 */
	private static String recupererNom(Node noeud) {
		String nom = null;
		NamedNodeMap lstAttribut = noeud.getAttributes();
		for (int k = 0; k < lstAttribut.getLength(); k++) {
			Node attribut = lstAttribut.item(k);
			if (attribut.getNodeName().equals("VALUE")) {
				nom = attribut.getNodeValue();
			}
		}
		return nom;
	}

	/**
	 * Returns the PATTERN attribute, or null when it is absent.
	 */
	private static String recupererPattern(Node noeud) {
		String string = null;
		NamedNodeMap lstAttribut = noeud.getAttributes();
		for (int k = 0; k < lstAttribut.getLength(); k++) {
			Node attribut = lstAttribut.item(k);
			if (attribut.getNodeName().equals("PATTERN")) {
				string = attribut.getNodeValue();
			}
		}
		return string;
	}

	private static Type recupererType(Node noeud) {
		// The Type is given only a name from VALUE; unlike the other objects, no source is set on
		// it.
		Type type = new Type();
		NamedNodeMap lstAttribut = noeud.getAttributes();
		for (int k = 0; k < lstAttribut.getLength(); k++) {
			Node attribut = lstAttribut.item(k);
			if (attribut.getNodeName().equals("VALUE")) {

				type.setName(attribut.getNodeValue());
			}
		}
		return type;
	}
	
	/**
	 * The dimension count stays the raw VALUE text, or null when absent; it is not parsed as a
	 * number here.
	 */
	private static String recupererNbDimension(Node noeud) {
		String nbDimension = null;
		NamedNodeMap lstAttribut = noeud.getAttributes();
		for (int k = 0; k < lstAttribut.getLength(); k++) {
			Node attribut = lstAttribut.item(k);
			if (attribut.getNodeName().equals("VALUE")) {

				nbDimension = (attribut.getNodeValue());
			}
		}
		return nbDimension;
	}
}
