package oco.structure;

import java.util.ArrayList;

/**
 * <b>ElementStructure defines a shared abstract class between all elements used in co-file.</b> <br>
 * <b>Information stored and searched in the data structure of NetCDF or flat file by ElementStructure are : </b>
 * <br><b>name</b>
 * <br><b>pattern</b>
 * <br><b>value</b>
 * <br><b>source</b>
 * <br>
 *   <br>identifyBy, 
 * <br>elementBlocLevel ,  --> gestion optionel/facultatif
 * <br>elementErrorLevel. --> gestion affichage erreur
 * @see Critere
 */
public abstract class ElementStructure {
    
    private boolean isComposed = false;
    private String name = null;
    private String value = null;
    private String pattern = null;
    private String source = null;
 
    /**
     * Starts as the literal "". CoVariable relies on that when it checks identifyBy != "" by
     * reference.
     */
    public String identifyBy = "";
    /**
     * The values "OPTIONAL" and null are the ones the subclasses test for.
     */
    public String elementBlocLevel = null;  //NB definit ci-dessous  pour les rules
    public String elementErrorLevel = null;

    /**
     * gets an attribut's name. 
     * @return name's attribut.
     */
    public String getName() {
        return name;
    }
    
    /**
     * stores name of an attribut. 
     * @param p_name name's attribut.
     */	    	
    public void setName(String p_name) {
        this.name = p_name;
    }
    /**
     * gets attribut's value. 
     * @return attribut's value.
     */	    	
    public String getValue() {
        return value;
    }
    /**
     * stores value of attribut. 
     * @param value value's attribut.
     */
    public void setValue(String value){
        this.value = value;
    }
    /**
     * gets an attribut's pattern. 
     * @return attribut's pattern.
     */
    public String getPattern() {
        return pattern;
    }
    
    /**
     * stores pattern of an attribut. 
     * @param p_pattern pattern's attribut.
     */
    public void setPattern(String p_pattern) {
        this.pattern = p_pattern;
    }
    
    /**
     * Indicates that object is composed of other objects.
     * @param p_isComposed boolean indicating if object is composed of other objects.
     */
    public void setCompose(boolean p_isComposed) {
        isComposed = p_isComposed;
    }
    
    /**
     * Indicates if object is composed of other objects. e.g : CoVariable, mutex, 
     */
    public boolean isComposed() {
        return isComposed;
    }
    
    /**
     * gets a substitution attribute string. 
     * @return substitution attribute string.
     */
    public String getSource() {
        return source;
    }

    /**
     * stores substitution attribute string. 
     * @param source substitution attribute string.
     */
     public void setSource(String source) {
        this.source = source;
    }
     
     /**
      * get an error level
      *
      * @return ErrorLevel
      */
      public String getElementErrorLevel()
      {
	 return elementErrorLevel;
      }

     /**
      * set an error level
      *
      * @param p_errorLevel
      */
      public void setElementErrorLevel(String p_errorLevel)
      {
	 this.elementErrorLevel = p_errorLevel;
      }
       
    /**
     * get classname
     * @return classname capitalized
     */
    public String toString() {
        String string = null;
        string = getClass().getSimpleName().toUpperCase();
        // The check is made after upper-casing, so "CoDimension" becomes "DIMENSION". "Type" does
        // not start with "CO" and stays "TYPE".
        if (string.startsWith("CO"))
        {
            string = string.replaceFirst("CO", "");
        }
        return string;
    }
 
    /**
     * Searches elements in netcdf list.
     * @param netcdfList netcdf list to search to.
     * @param ruleLevel Criterion's word of uniqueness, requirement.
     * @return an ArrayList of errors found.
     */ 
    public abstract ArrayList trouver(ArrayList netcdfList,String ruleLevel);
    
    /**
     * Searches elements not authorized in the NetcdfList specified.</br>
     * Return objects which are different of selection.
     * @param p_elementsAutorises authorized list.
     * @param netcdfList netcdf list to search to.
     * @return an ArrayList of errors found.
     */ 
    public abstract ArrayList<String[]> CheckNoOther(ArrayList<ElementStructure> p_elementsAutorises, ArrayList netcdfList);
}
