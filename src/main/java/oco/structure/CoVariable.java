package oco.structure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oco.erreur.ErreurRegles;

/**
 * <b>CoVariable defines a CO variable.  </b> <br>
 * <b>The co file format is variable + two criterion + list of dimensions with optionals and list of attributes authorized.</b>
 * <br>VARIABLE <name|pattern|critVariable|critValue> <b>[[<critName|critArray|critValue>] [<critNameAttr|critArray|critIndexAttr>]]?
 * <br>[<critDimension>]+ [[<critNameAttr|critArray|critIndexAttr>]]? [<critAttribut>]*</b>
 * <br>This format is semi-formal because of many reserved words.
 * <br><b>comments</b>
 */
public class CoVariable extends ElementCompose{
    protected Critere selection = null;
    protected Critere verification = null;
    protected ArrayList<CoAttribute> authorizedAttributes;
    protected Critere noOtherAttribut=null;

    public  String charValue = null;

    public CoVariable()
    {
        // These three keys must exist before the getters below are called, because they return the
        // map entry directly.
        elementList.put("DIMENSION", new ArrayList<ElementStructure>());
        elementList.put("ATTRIBUTE", new ArrayList<ElementStructure>());
        elementList.put("OPTIONAL_ATTRIBUTE", new ArrayList<ElementStructure>());
        authorizedAttributes = new ArrayList<CoAttribute>();
    }
    
    /**
     * gets an ArrayList of variable's dimensions. 
     */
    public ArrayList<ElementStructure> getDimensions()
    {
        return elementList.get("DIMENSION");
    }
    /**
     * gets an ArrayList of variable's attributes. 
     */
    public  ArrayList<ElementStructure>  getAttributes()
    {
        return elementList.get("ATTRIBUTE");
    }
    /**
     * gets an ArrayList of variable's optional attributes. 
     */
    public  ArrayList<ElementStructure>  getOptionnalAttributes()
    {
        return elementList.get("OPTIONAL_ATTRIBUTE");
    }
    
    /**
     * gets Type of possible data.
     * @return type's name.
     */
    public String getType(){
        return type;
    }
    
    public void setType(String type){
        this.type = type;
    }

    public String getCharValue()
    {
        return charValue;
    }

    public void setCharValue(String charValue)
    {
        this.charValue = charValue;
    }

    /**
     * Stores identifier criteria.
     * Critere to identify variable in the netcdf.
     */
    public void setCritereSelection (Critere critereIdentify)
    {
        this.selection = critereIdentify;
        // Each criterion that is set is appended as a label to identifyBy, separated by ", ". The
        // check against "" compares references, so it works only while identifyBy still holds the
        // initial literal. After the first append, the separator is always added.
        if (critereIdentify.getName() != null)
        {
            if (identifyBy != "")
            {
            identifyBy += ", ";
            }
            identifyBy += "name " + critereIdentify.getName().toString() ;
        }
        if (critereIdentify.getPattern() != null)
        {
            if (identifyBy != "")
            {
                identifyBy += ", ";
            }
            identifyBy += "pattern "+critereIdentify.getPattern().toString() ;
        }
        if (critereIdentify.dimensionCount != null)
        {
            if (identifyBy != "")
            {
                identifyBy += ", ";
            }
            identifyBy += "dimension_count "+critereIdentify.dimensionCount.toString() ;
        }
        if (critereIdentify.getDimensions() != null)
        {
            Iterator iter = critereIdentify.getDimensions().iterator();
            while (iter.hasNext())
            {
                CoDimension dimension = (CoDimension) iter.next();
                if (identifyBy != "")
                {
                    identifyBy += ", ";
                }
                identifyBy += "dimension "+ dimension.getName();
                // A rank is shown only when one is set, for example "dimension time rank 1".
                if (dimension.getRank() != null){
                    identifyBy += " rank "+dimension.getRank().toString() ;
                }
            } 
        }
    }
    
    /**
     * Stores verification criterion.
     * Critere to define relation between attribute to verify.
     */
    public void setCritereVerification (Critere critVerification)
    {
        this.verification = critVerification;
    }
    
    /**
     * Searches objet respecting rule specified in the co-file by dimensions and attributes which are stored in this object.
     * @param netcdfVariableList list of variables in wich objet is search.
     */
    public ArrayList trouver(ArrayList netcdfVariableList, String ruleLevel) {
        ArrayList<String[]> lstErreur = new ArrayList<String[]>();
        String name = "";
        // An empty error list from the selection criterion means the variable was found. The
        // selection must already be set, or this throws NullPointerException.
        if (selection.trouver(netcdfVariableList, ruleLevel).isEmpty())
        {
            // The block level is copied onto the criteria before any verification, so their
            // reports use this variable's level.
            selection.elementBlocLevel = this.elementBlocLevel;
            if (this.getName() == null){
                // A name is taken over only when exactly one variable matched and it has a name.
                // Otherwise the name becomes "", not null.
                if ((selection.getFoundVariables().size() == 1) && (((CoVariable)selection.getFoundVariables().get(0)).getName() != null)){
                    name =  ((CoVariable)selection.getFoundVariables().get(0)).getName();
                }
                setName(name);
            }
            if (this.verification != null)
            {
                this.verification.elementBlocLevel = this.elementBlocLevel;
                this.verification.checkFoundVariables(lstErreur,selection.getFoundVariables());
            }
        }else{
            // Error code 8 reports the variable as not found, using the identifyBy text built by
            // setCritereSelection.
            String[] tab = new String[2];
            tab[0] = String.valueOf(ErreurRegles.VAR_NOT_FOUND);
            tab[1] = this.identifyBy;
            lstErreur.add(tab);
        }
        return lstErreur;
    } 
    
    /**
     * Indicates if variables passed belong to netcdf.
     * @param lst list of variables to find in netcdf.
     */    
    public boolean variableExiste(List lst)
    {
        ArrayList netcdfVariableList = (ArrayList) lst;
        boolean retour = true;
        // A null ruleLevel makes the search behave as required, not optional.
        String ruleLevel = null; 
        // Calling this also runs the selection search, so getFoundVariables reflects this list
        // afterwards.
        retour = selection.trouver(netcdfVariableList, ruleLevel).isEmpty();
        return retour;
    }
    
    /**
     * Satisfies identification of contraints blocks in the co-file.
     */
    public ArrayList<String[]> verifierVariable()
    {
        ArrayList<String[]> lstErreur = new ArrayList<String[]>();
            if(this.verification != null){
                // This uses the variables found by the most recent selection search, so trouver or
                // variableExiste must run first.
                this.verification.checkFoundVariables(lstErreur,selection.getFoundVariables());
            }
        return lstErreur;
    }
    
    /**
     * Checks that the _FillValue attribute lies between valid_min and valid_max.
     * @return false if one of these attributes is missing or the value is out of range.
     */
    public boolean checkMinMaxForFillValue()
    {
        String fillValueName = "_FillValue";
        String validMinName = "valid_min";
        String validMaxName = "valid_max";
        String fillValue = null;
        String validMin = null;
        String validMax = null;
        boolean allFound = false;
        for (ElementStructure s : getAttributes()) {
            if (s.getName().equals(fillValueName)) {
                fillValue = s.getValue();
            } else if (s.getName().equals(validMinName)) {
                validMin = s.getValue();
            } else if (s.getName().equals(validMaxName)) {
                validMax = s.getValue();
            }
            // The loop stops as soon as all three attributes are seen. If one appears twice before
            // that, the later value wins.
            allFound = (fillValue != null) && (validMax != null) && (validMin != null);
            if (allFound) {
                break;
            }
        }
        if (allFound) {
            // Each value must parse as a double, or NumberFormatException is thrown. The bounds
            // are inclusive, so a fill value equal to valid_min passes.
            double value = Double.parseDouble(fillValue);
            double min = Double.parseDouble(validMin);
            double max = Double.parseDouble(validMax);
            return (min <= value && value <= max);
        } else {
            return false;
        }    
    }
    /**
     * Searches variables not authorized in the NetcdfList specified.</br>
     * Return variables which are different of selection.
     * @param p_authorizedVariables list of authorized variables.
     */ 
    public ArrayList<String[]> CheckNoOther(ArrayList<ElementStructure> p_authorizedVariables, ArrayList netcdfList) {
        ArrayList<String[]> lstErreur = new ArrayList<String[]>();
        CoVariable netcdfVariable = null;
        boolean authorized = false;
        Iterator netcdfListIterator = netcdfList.iterator();
        while (netcdfListIterator.hasNext())
        {
            netcdfVariable = (CoVariable) netcdfListIterator.next();
            authorized = false;
            Iterator authorizedListIterator = p_authorizedVariables.iterator();
            while (authorizedListIterator.hasNext())
            {
                Object o = authorizedListIterator.next();
                if (o instanceof CoVariable){
                    CoVariable authorizedElem = (CoVariable) o;
                    // Variables are matched by comparing their selection criteria, not their
                    // names. The netcdf side needs a non-null selection too, so that equals can be
                    // called on it.
                    if (authorizedElem.selection.equals(netcdfVariable.selection))
                    {
                        authorized = true;
                    }
                }else if (o instanceof Mutex){
                    Mutex authorizedElem = (Mutex) o;
                    // Only a Mutex of type "VARIABLE" is searched. Its donnees must be non-null
                    // and hold only CoVariable objects.
                    if (authorizedElem.typeElem.equals("VARIABLE"))
                    {
                         Iterator<ElementStructure> iter2 = authorizedElem.donnees.iterator();
                        while (iter2 .hasNext())
                         {
                             CoVariable var = (CoVariable) iter2.next();
                             if (var.selection.equals(netcdfVariable.selection))
                             {
                                 authorized = true;
                             }
                         }
                    }
                }else{
                    try {
                        throw new Exception("Ce cas est impossible : CoVariable comparaison avec autre que CoVariable et Mutex : "+o.getClass());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            if(!authorized){
                    String[] tab = new String[2];
                    // Code 25 marks a variable that no entry authorizes. The name reported may be
                    // null.
                    tab[0] = String.valueOf(ErreurRegles.VARIABLE_NOT_AUTHORIZED);
                    tab[1] = netcdfVariable.getName();
                    lstErreur.add(tab);
                } 
        }
    return lstErreur;
    }
    
    public ArrayList<CoAttribute> getAuthorizedAttributes() {
        return authorizedAttributes;
    }

    public void addAuthorizedAttribute(CoAttribute attribute) {
        authorizedAttributes.add(attribute);
    }
}
