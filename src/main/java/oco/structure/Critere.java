/*
 * Checks a rule criterion against variables and reports each failure as a string array whose first
 * cell is an ErreurRegles code. The rule's parts (dimensions, required, optional and forbidden
 * attributes, mutex groups) live in the inherited elementList under fixed keys. The ajouter
 * methods fill those keys and the matching getters read them back. trouver scans candidate
 * variables, keeps those that pass every check in foundVariables, and reports only when none
 * match; checkFoundVariables then reruns the checks on a given list to collect detailed errors.
 * equals and checkDimensions compare two criteria by name, dimension count, dimensions and mutex
 * groups.
 */
package oco.structure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oco.erreur.ErreurRegles;

public class Critere extends ElementCompose {
  /**
   * Variables that passed every check in trouver. The list is created once in the constructor and
   * only appended to, so repeated trouver calls on the same criterion keep adding to it.
   */
  private ArrayList<CoVariable> foundVariables = null;
  
  /**
   * Expected number of dimensions; null disables the count check in trouverNbDimension and the
   * count comparison in equals.
   */
  protected Integer dimensionCount = null;
  // flag qui indique si on doit vérifier qu'il n'y a pas d'autres attributs dans la variable
  // dont le nom n'est pas dans la liste des attributs autorisés
  protected boolean noOtherAttribut = false;
  // niveau d'erreur des attributs de type "no other" 
  protected String noOtherAttributErrorLevel = "ERROR";
  
  public Critere() {
    foundVariables = new ArrayList<CoVariable>();
  }

  /**
   * Returns the live list, not a copy, so callers see later additions made by trouver.
   */
  public ArrayList getFoundVariables() {
	return foundVariables;
}	 

  // type de la variable
  public String getType() {
  	return type;
  }

  public void setType(String p_type) {
  	type = p_type;
  	}

  public void setDimensionCount(String p_dimensionCount) {
	// new Integer(String) throws NumberFormatException when the text is not a decimal integer, so
	// a malformed count fails here rather than during checking.
	dimensionCount = new Integer(p_dimensionCount);
	}

  public ArrayList getDimensions() {
    // Null until ajouterDimension has been called at least once, which is why every caller tests
    // for null before iterating.
    return (this.elementList.get("DIMENSION"));
  }

  public ArrayList getAttributs() {
    // Like the other getters, null when no entry was ever added under this key.
    return (elementList.get("ATTRIBUTE"));
  }
  
  public ArrayList getOptionnalAttributs() {
    return (elementList.get("OPTIONAL_ATTRIBUTE"));
  }
  
  public ArrayList getNoAttributs() {
    return (elementList.get("NO_ATTRIBUTE"));
  }
  
  public ArrayList getMutex() {
    return (elementList.get("MUTEX"));
  }
  
  public boolean getNoOtherAttribut() {
    return noOtherAttribut;
  }
  
  public void setNoOtherAttribut(boolean  noOtherAttribut) {
    this.noOtherAttribut = noOtherAttribut;
  }
  
  
  public String getNoOtherAttributErrorLevel() {
    return(this.noOtherAttributErrorLevel);
  }
  
  public void setNoOtherAttributErrorLevel(String  noOtherAttributErrorLevel) {
    this.noOtherAttributErrorLevel = noOtherAttributErrorLevel;
  }


  public void ajouterDimension(CoDimension dim) {
	    // The list for a key is created on first use; the put stores it the first time and
	    // re-stores the same list afterwards. Keys must match the strings used by the getters
	    // exactly.
	    ArrayList<ElementStructure> list = elementList.get("DIMENSION");
	    if (list == null){
	      list = new ArrayList<ElementStructure>();
	    }
	    list.add(dim);
	    elementList.put("DIMENSION",list);
  }

  public void ajouterAttribut(CoAttribute attribute) {
	    ArrayList<ElementStructure> list = elementList.get("ATTRIBUTE");
	    if (list == null){
	      list = new ArrayList<ElementStructure>();
	    }
	    list.add(attribute);
	    elementList.put("ATTRIBUTE",list);
  }
  
  public void ajouterOptionnalAttribut(CoAttribute attribute) {
    ArrayList<ElementStructure> list = elementList.get("OPTIONAL_ATTRIBUTE");
    if (list == null){
      list = new ArrayList<ElementStructure>();
    }
    list.add(attribute);
    elementList.put("OPTIONAL_ATTRIBUTE",list);
}
  
  public void ajouterNoAttribut(CoAttribute attribute) {
    ArrayList<ElementStructure> list = elementList.get("NO_ATTRIBUTE");
    if (list == null){
      list = new ArrayList<ElementStructure>();
    }
    list.add(attribute);
    elementList.put("NO_ATTRIBUTE",list);
  }

  public void ajouterMutex(Mutex mutex) {
	    ArrayList<ElementStructure> list = elementList.get("MUTEX");
	    if (list == null){
	      list = new ArrayList<ElementStructure>();
	    }
	    list.add(mutex);
	    elementList.put("MUTEX",list);
  }

  @Override
  public ArrayList trouver(ArrayList netcdfList, String ruleLevel) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
    CoVariable variable = null;
    boolean exists = false;
    // boucle sur les variables
    for (Iterator iterVar = netcdfList.iterator(); iterVar.hasNext();) {
      variable = (CoVariable)iterVar.next();
      if(trouverNom(variable).isEmpty() && trouverPattern(variable).isEmpty() && trouverDimensions(variable).isEmpty() 
    		  && trouverAttribut(variable).isEmpty() && trouverMutex(variable).isEmpty()
    		  && trouverNbDimension(variable).isEmpty() && trouverType(variable).isEmpty()){
    	  // One matching variable is enough to suppress the not-found error, and every matching
    	  // variable is recorded, not just the first.
    	  exists = true;
    	  foundVariables.add(variable);
      }
    }    
    // rule not found
   if (!exists) {
      // The error carries only the code and identifyBy, since no single variable can be blamed
      // when nothing matched.
      String[] tab = new String[2];
	       // erreur disant qu'il manque le nom de la variable
	      tab[0] = String.valueOf(ErreurRegles.VAR_NOT_FOUND);
	      tab[1] = this.identifyBy;
      lstErreur.add(tab);
    }
    return (lstErreur);
  }
  
  /**
   * The parameter shadows the field of the same name; whatever list is passed is walked, and
   * errors are appended to the caller's list instead of a new one. The pattern check is not
   * repeated here.
   */
  public void checkFoundVariables(ArrayList<String[]> lstErreur, ArrayList foundVariables) {
	    CoVariable variable = null;
	    // search trough each variable 
	    for (Iterator iterVar = foundVariables.iterator(); iterVar.hasNext();) {
	    	variable = (CoVariable)iterVar.next();
	    	lstErreur.addAll(trouverNom(variable));
	    	lstErreur.addAll(trouverDimensions(variable));
	    	lstErreur.addAll(trouverAttribut(variable));
	    	lstErreur.addAll(trouverMutex(variable));
	    	lstErreur.addAll(trouverNbDimension(variable));
	    	lstErreur.addAll(trouverType(variable));
	    	// Forbidden attributes are checked regardless of noOtherAttribut, which only gates the
	    	// whitelist check below.
	    	lstErreur.addAll(checkNoAttribut(variable));
	        if (noOtherAttribut) {
	          // This must come after trouverAttribut, because the authorized list it reads is
	          // filled as a side effect of that call; the same variable may receive the same
	          // authorized attributes again if it was already scanned by trouver.
	          lstErreur.addAll(checkNoOtherAttribut(variable, variable.getAuthorizedAttributes()));
	        }
	    }
	  }
  
  
  /**
   * A rule without a name accepts any name. The comparison is exact and case-sensitive; the error
   * holds the code and the expected name, not the variable's name.
   */
  private ArrayList<String[]> trouverNom(CoVariable variable) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();

    if (getName() != null) {
      // conformance de la variable
      if (!variable.getName().equals(getName())) {
        String[] tab = new String[2];
        tab[0] = String.valueOf(ErreurRegles.NOM_VAR);
        tab[1] = getName();
        lstErreur.add(tab);
      }
    }
    return (lstErreur);
  }

  /**
   * The pattern is compiled on every call and must match the whole name, because matches() is used
   * rather than find(). A malformed pattern throws PatternSyntaxException. A mismatch reuses the
   * same error code as a wrong exact name, with the pattern text as the second cell.
   */
  private ArrayList trouverPattern(CoVariable variable) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
    if (getPattern() != null) {
      String stringPattern = getPattern();
      Pattern pattern = Pattern.compile(stringPattern);
      Matcher match = pattern.matcher(variable.getName());
      if (!match.matches()) {
        String[] tab = new String[2];
        tab[0] = String.valueOf(ErreurRegles.NOM_VAR);
        tab[1] = getPattern();
        lstErreur.add(tab);
      }
    }
    return (lstErreur);
  }

  /**
   * Each rule dimension that the variable's dimensions do not satisfy gives a code 11 error
   * holding the variable name, dimension name and rank; the rank is "" for a rule dimension
   * without one.
   */
  private ArrayList<String[]> trouverDimensions(CoVariable variable) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
    ArrayList<ElementStructure> dimensionList = null;
    String dimensionName = "";
    // search dimension if it exists
    if ((getDimensions() != null) && (!getDimensions().isEmpty())) {
        for (Iterator iterDim = getDimensions().iterator(); iterDim.hasNext();) {
        CoDimension ruleDimension = (CoDimension)iterDim.next();
        // Each rule dimension is searched for in the variable's own dimension list; a non-empty
        // result from that search means the dimension was not satisfied.
        dimensionList = variable.getDimensions();
        if (!ruleDimension.trouver(dimensionList, this.elementBlocLevel).isEmpty()){
          dimensionName = ruleDimension.getName();
          String dimensionRank = "";
          if (ruleDimension.getRank()!=null) {
            dimensionRank = ruleDimension.getRank().toString();
          }
          
          String[] tab = new String[4];
                tab[0] = String.valueOf(ErreurRegles.DIM_VAR);
                tab[1] = variable.getName();
                tab[2] = dimensionName;
                tab[3] = dimensionRank;
          lstErreur.add(tab);
         }
        }
      }
    return (lstErreur);
  }

  /**
   * Each mutex group yields at most one combined error entry, built from all the errors that group
   * reported.
   */
  private ArrayList<String[]> trouverMutex(CoVariable var) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
    if ((getMutex() != null) && (!getMutex().isEmpty())) {
      for (Iterator iterMutex = getMutex().iterator(); iterMutex.hasNext();) {
         ArrayList<ElementStructure> lstElemMutex = null;
         ArrayList lstElemErreur = null;
         Mutex mutex = (Mutex)iterMutex.next();
         // recherche des données de la mutex dans la variable
         if (mutex.toString().equals("DIMENSION") ) {
           lstElemMutex = var.getDimensions();
         } 
         if (mutex.toString().equals("TYPE") ) {
           lstElemMutex = new ArrayList<ElementStructure>();
           lstElemMutex.add(new Type(var.getType()));
         } 
         // recherche des cohérences avec les données
         if(!((lstElemErreur = mutex.trouver(lstElemMutex, this.elementBlocLevel)).isEmpty())){
           lstErreur.add(creerErreurEnglobante(lstElemErreur, var));
         }
      } 
    }
    return (lstErreur);
  }
  
  /**
   * Besides reporting missing or wrong attributes, this method registers every required attribute,
   * and then every optional one, as authorized on the variable, whether or not the rule has
   * required attributes.
   */
  private ArrayList<String[]> trouverAttribut(CoVariable netcdfVariable) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
    // search attribute if it exists
    if ((getAttributs() != null) && (!getAttributs().isEmpty())) {
      for (Iterator iterAtt = getAttributs().iterator(); iterAtt.hasNext();) {
        CoAttribute attribut = (CoAttribute)iterAtt.next();
        // add new authorized attribute
          netcdfVariable.addAuthorizedAttribute(attribut);
        // The required attribute is searched among the variable's attributes, and any errors from
        // that search are merged into one entry naming the variable.
        ArrayList elemErreur = (attribut.trouver(netcdfVariable.getAttributes(), this.elementBlocLevel));
        if (!elemErreur.isEmpty()) {
          lstErreur.add(creerErreurEnglobante(elemErreur, netcdfVariable));
        }
      }
    }
    // add the optional attributes as authorized
    if (getOptionnalAttributs() != null) {
      for (Iterator iterAtt = getOptionnalAttributs().iterator(); iterAtt.hasNext();) {
        CoAttribute attribut = (CoAttribute)iterAtt.next();
        // add new authorized attribute
          netcdfVariable.addAuthorizedAttribute(attribut);
      }
    }
    return (lstErreur);
  }


  /**
   * Error layout is code, variable name, the variable's dimension count, then the rule's count.
   * Example: a rule count of 3 against a variable with dimensions [time, lat] gives entries ending
   * in "2" and "3".
   */
  public ArrayList<String[]> trouverNbDimension(CoVariable variable) {
	    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
	    Integer rulesDimensionCount = 0;
	    Integer netcdfDimensionCount = 0;
	    if (dimensionCount != null) {
	      if (variable.getDimensions() != null) {
		      rulesDimensionCount = dimensionCount.intValue();
		      netcdfDimensionCount = variable.getDimensions().size();
	        if (rulesDimensionCount != netcdfDimensionCount) {
		        String[] tab = new String[4];
		              tab[0] = String.valueOf(ErreurRegles.NB_DIM_VAR);
		              tab[1] = variable.getName();
		              tab[2] = netcdfDimensionCount.toString();
		              tab[3] = rulesDimensionCount.toString();
	              lstErreur.add(tab);
	        }
	      } else {
	          String[] tab = new String[4];
	                tab[0] = String.valueOf(ErreurRegles.NB_DIM_VAR);
	                tab[1] = variable.getName();
	                tab[2] = netcdfDimensionCount.toString();
	                tab[3] = rulesDimensionCount.toString();
	            lstErreur.add(tab);
	      }
	    }
	  return (lstErreur);
	}


  /**
   * The comparison is an exact string match. A variable with a null type counts as a mismatch. The
   * entry holds the code, the expected type and the variable name.
   */
  public ArrayList<String[]> trouverType(CoVariable var) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
    // search if type is the same than the netcdf variable
    if (type != null){
      if (var.getType() != null) {
        if (!var.getType().equals(type)) {
          String[] tab = new String[3];
                tab[0] = String.valueOf(ErreurRegles.TYPE_VAR);
                tab[1] = type;
                tab[2] = var.getName();
          lstErreur.add(tab);
         }
     }else{
        String[] tab = new String[3];
              tab[0] = String.valueOf(ErreurRegles.TYPE_VAR);
              tab[1] = type;
              tab[2] = var.getName();
        lstErreur.add(tab);
        
      }
    } 
    return (lstErreur);
  }

  /**
   * Converts an error raised by a nested element into its variable-level form. Each entry is
   * copied one cell wider: the code is remapped through the switch below, the middle cells are
   * kept, and the enclosing element's name goes in the new last cell. Example: an attribute error
   * {attribute-not-found code, "units"} on variable "temp" becomes {attribute-variable code,
   * "units", "temp"}. Codes without a mapping keep their value. An empty input list returns null.
   */
  public String[] creerErreurEnglobante(ArrayList lstElemErreur, ElementStructure elemEnglobant) {
    int codeErreur = 0;
    String[] temp = null;
    for(Iterator iterErreur = lstElemErreur.iterator(); iterErreur.hasNext();){
      String[] tab = (String[])iterErreur.next();
      codeErreur = Integer.parseInt(tab[0]);
      switch (codeErreur) {
      case ErreurRegles.TYPE_NOT_FOUND: {
        codeErreur = ErreurRegles.TYPE_VAR;
        break;
      }
      case ErreurRegles.TYPE_MUTEX: {
        codeErreur = ErreurRegles.TYPE_MUTEX_VAR;
        break;
      }
      case ErreurRegles.DIM_NOT_FOUND: {
        codeErreur = ErreurRegles.DIM_VAR;
        break;
      }
      case ErreurRegles.DIM_MUTEX: {
        codeErreur = ErreurRegles.DIM_MUTEX_VAR;
        break;
      }
      case ErreurRegles.ATT_NOT_FOUND:{
        codeErreur = ErreurRegles.ATT_VAR;
        break;
      }
      case ErreurRegles.ATT_VALUE:{
        codeErreur = ErreurRegles.ATT_VAR_VALUE;
        break;
      }
       case ErreurRegles.DIM_MUTEX_NOT_FOUND:{
        codeErreur = ErreurRegles.DIM_MUTEX_VAR_NOT_FOUND;
        break;
      }
      default: {
        break;
      }
      }
      temp = new String[tab.length+1];
      temp[0] = String.valueOf(codeErreur); 
      for (int i = 1; i < tab.length; i++) {
        temp[i] = tab[i];
      }
      temp[tab.length] = elemEnglobant.getName();  
    }
    return temp;
  }
  
  @Override
  public ArrayList<String[]> CheckNoOther(ArrayList<ElementStructure> p_authorizedElements, ArrayList netcdfList) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
    return lstErreur;
  }
  
  /**
   * Unlike trouverAttribut, the error here is raised when the forbidden attribute's own search
   * returns no errors, that is, when the attribute is present on the variable. The reported level
   * is taken from the forbidden attribute itself rather than from noOtherAttributErrorLevel.
   */
  private ArrayList<String[]> checkNoAttribut(CoVariable netcdfVariable) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
    // search attribute if it exists
    if ((getNoAttributs() != null) && (!getNoAttributs().isEmpty())) {
      for (Iterator iterAtt = getNoAttributs().iterator(); iterAtt.hasNext();) {
        CoAttribute noAttribute = (CoAttribute)iterAtt.next();
        ArrayList elemErreur = (noAttribute.trouver(netcdfVariable.getAttributes(), this.elementBlocLevel));
        if (elemErreur.isEmpty()) {
          String[] tab = new String[4];
          
          tab[0] = String.valueOf(ErreurRegles.VARIABLE_ATTRIBUTE_NOT_AUTHORIZED);
          tab[1] = netcdfVariable.getName();
          tab[2] = noAttribute.getName();
          tab[3] = noAttribute.elementErrorLevel;
          lstErreur.add(tab);        
       }
      }
    }
    return (lstErreur);
  }
  
  
  // all the netcdf variable attributes should be in the authorized attributes list given by the rules file
  private ArrayList<String[]> checkNoOtherAttribut(CoVariable p_variable, ArrayList<CoAttribute> p_authorizedList) {
    ArrayList<String[]> lstErreur = new ArrayList<String[]>();
    ArrayList netcdfList;
    CoAttribute netcdfElem;
    CoAttribute authorizedElem;
    Iterator netcdfListIterator;
    Iterator authorizedListIterator;
    boolean authorized = false;
    netcdfList = p_variable.getAttributes();
    netcdfListIterator = netcdfList.iterator();
    while(netcdfListIterator.hasNext()) {
      netcdfElem = (CoAttribute)netcdfListIterator.next();
      authorized = false;
      authorizedListIterator = p_authorizedList.iterator();
      while (authorizedListIterator.hasNext()) {
        authorizedElem = (CoAttribute)authorizedListIterator.next();
        if (authorizedElem.getName().equals(netcdfElem.getName())) {
          authorized = true;
        }
      }
      if (authorized == false) {
        String[] tab = new String[4];
        tab[0] = String.valueOf(ErreurRegles.VARIABLE_ATTRIBUTE_NOT_AUTHORIZED);
        tab[1] = p_variable.getName();
        tab[2] = netcdfElem.getName();
        tab[3] = this.getNoOtherAttributErrorLevel();
        lstErreur.add(tab);
      }
    }
    return (lstErreur);
  }
  
  @Override
  public boolean equals(Object obj) {
    Critere castObject; 
    if (this == obj)
        return true;
    if ((obj == null ))
        return false;
    if (!(obj instanceof Critere))
        return false;
    else {
      castObject = (Critere)obj;
      if (this.getSource().equals("XMLSRC") ) {
        // all the criteria are optional
        if (this.getName() != null) {
          if (castObject.getName() != null) {
            if (this.getName().equals(castObject.getName())) {
              // and then are the dimension counts equal ?
              if (dimensionCount != null) {
                if ((castObject.dimensionCount != null) && (castObject.dimensionCount.equals(dimensionCount))) {
                  return checkDimensions(castObject);
                } else {
                  return false;
                }
              } else {
                return true;
              }
            } else {
              return false;
            }  
          } else {
            return false;
          }
        } else {
          // and then are the dimension counts equal ?
          if (dimensionCount != null) {
            if ((castObject.dimensionCount != null) && (castObject.dimensionCount.equals(dimensionCount))) {
              return checkDimensions(castObject);
            } else {
              return false;
            }
          } else {
            return true;
          }
        }
      } else {
        System.out.println("TODO comparaison fichier fichier");
      }
    } 
    return false;
  }

  /**
   * The branch is chosen by the other object's source. Two "XMLSRC" criteria must have the same
   * dimensions and mutex lists, compared with list equals, so order matters. Against any other
   * source, this criterion is treated as the rule and the other as the observed variable.
   */
  private boolean checkDimensions(Critere castObject){
    
    if (castObject.getSource().equals("XMLSRC") ) {
      // With no dimensions on either side, the mutex lists must also both be absent. A case that
      // fits neither branch, such as only one side having mutex groups, falls through to the final
      // return false.
      if ((this.getDimensions() == null) && (castObject.getDimensions() == null) ) {
        if ((this.getMutex() == null) && (castObject.getMutex() == null)) {
          return true;
        } else {
          return false;
        }
      } else if ( (this.getDimensions() != null) && (castObject.getDimensions() != null)
                        && (this.getDimensions().size() ==  castObject.getDimensions().size())
                        && (this.getMutex() != null) && (castObject.getMutex() != null) 
                        && (this.getMutex().size() == castObject.getMutex().size()) ) {
      
        if ((this.getDimensions().equals(castObject.getDimensions()))
                         && (this.getMutex().equals(castObject.getMutex()))) {
          return true;
        } else {
         return false;
        }
      }
    } else {
        
      if ((this.getDimensions() == null) && (castObject.getDimensions() == null)) {
      // no dimension no mutex
        return true;
      }
      // A rule or a variable that lists no dimension has none.
      ArrayList rulesDimensions = (this.getDimensions() == null) ? new ArrayList() : this.getDimensions();
      ArrayList netcdfDimensions = (castObject.getDimensions() == null) ? new ArrayList() : castObject.getDimensions();

      // Every rule dimension must be present on the other side; contains relies on CoDimension's
      // equals.
      for (Object rulesDimension : rulesDimensions) {
        if (!netcdfDimensions.contains(rulesDimension)){
          return false;
        }
      }
      // Dimensions present on the other side but not in the rule can only be accepted through a
      // mutex group.
      ArrayList<CoDimension> potentialMutexList = new ArrayList<CoDimension>();
      for (Object netcdfDimension : netcdfDimensions) {
        if (!rulesDimensions.contains(netcdfDimension)){
          potentialMutexList.add((CoDimension)netcdfDimension);
        }
      }
      // With mutex groups, each group may supply at most one leftover dimension, and every leftover
      // dimension must belong to a group. Without groups, no leftover dimension is allowed.
      if (this.getMutex() != null) {
        // Example: rule dimensions [time] with one group {depth, pressure}. Other dimensions
        // [time, depth] leave [depth], the group holds one of them and removeAll empties the copy,
        // so the result is true. [time, depth, pressure] puts two in the group and returns false.
        // [time, lat] leaves lat outside every group and returns false.
        ArrayList<CoDimension> outOfMutexList = new ArrayList<CoDimension>(potentialMutexList);
        for (Object mutex : this.getMutex()) {
          outOfMutexList.removeAll(((Mutex)mutex).donnees);
          // if the dimension list conatain more than one of each mutex group, it is an error.
          if (this.dimensionListHaveOneMutexDimension(potentialMutexList, (Mutex)mutex)) {
            // one and only once for this Mutex group
          } else {
            // more than one dimension for this mutex group
            return false;
          }
        }
        return outOfMutexList.isEmpty();
      } else {
        if (potentialMutexList.size() > 0){
          // have some mutex dimensions
          return false;
        } else {
          // no mutex dimension
          return true;
        }
      }
    }
    return false; 
  }
  
  /**
   * Counts how many dimensions of the list belong to the group; zero or one passes, so a group
   * that contributes nothing is accepted.
   */
  private boolean dimensionListHaveOneMutexDimension(ArrayList<CoDimension> dimensionList, Mutex mutex) {
    int count = 0;
    for (CoDimension dim : dimensionList ) {
      if (mutex.donnees.contains(dim)) {
        count++;
      }
    }
    if (count < 2) {
      // one or zero dimension of this mutex group
      return true;
    } else {
      // more than one dimension from this mutex group
      return false;
    }
  }

}
