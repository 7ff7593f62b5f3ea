package oco.structure;

import java.util.ArrayList;
import java.util.Iterator;

import oco.erreur.ErreurRegles;

/**
 * <b>CoDimension defines a CO dimension.  </b> <br>
 * <b>The co file format is one line pro dimension</b>
 * <br>DIMENSION <name> <rank>? <b>value</b>?
 * <br>This format is semi-formal because of many reserved words.
 * <br><b>comments</b>
 * <br>the rank attribute is optional, but is may be required by parent class (see Criteres for more details)
 * <br>As, comparison between values and constraint in co-file is done as string, the exactness of decimal-numbers and type reminiscence are not managed.
 * <br>So compare 4.00 and 4.0 returns false.
 * @see Critere 
 */
public class CoDimension extends ElementSimple {
    /**
     * A null rank means the dimension may sit at any position; a rank places it at one fixed
     * position, counted from 1.
     */
    Integer rank = null;
    
    /**
     * Default CoDimension constructor.
     */
    public CoDimension(){
        //CONSTRUCTEUR PAR DEFAUT
    }

    /**
     * CoDimension constructor with attribut.
     * @param p_name name of the dimension.
     */
    public CoDimension(String p_name){
        super(p_name);
        //CONSTRUCTEUR
    }
    
    /**
     * Returns rank of dimension.
     * @return rank of dimension.
     */
    public Integer getRank(){
        return rank;
    }
    
    /**
     * Stores specified rank.
     * @param rank dimension's rank.
     */ 
    public void setRank(String rank){
        // Throws NumberFormatException if the text is not a whole number, for example "2.0" or an
        // empty string.
        this.rank = new Integer(rank);
    }
    
    /**
     * Compares objects, an object is equal to another if they have the same name
     * and either both have no rank or both have the same rank.
     * @param ob object to be compared to.
     */
    public boolean equals(Object ob){
        //INDIQUE SI DEUX DIMENSION SONT EGALE EN COMMENCANT PAR LES ATTRIBUTS ENTRER
        boolean retour = false;
        // Never true for null, so equals(null) returns false. The name of this dimension must be
        // non-null, or the comparison throws.
        if( ob instanceof CoDimension){
            CoDimension dim = (CoDimension) ob;
            if (dim.getName().equals( this.getName())){
                // A rank given on one side only counts as a mismatch, so a ranked dimension never
                // equals an unranked one with the same name.
                if(dim.rank == null && rank  == null){
                    retour = true;
                }else if(((dim.rank == null && rank != null) || (dim.rank != null && rank == null))){
                    retour = false;
                }else{
                    // Both ranks are non-null here, because the two branches above handle every
                    // case with a null rank.
                    retour = dim.rank.equals(rank);
                }
            }
        }
        return retour;
    }
    
    /**
     * Searches dimension in the netcdfList specified.</br>
     * Uses the rule asked by parent class
     * @param netcdfList list of dimensions in wich dimension is search.
     * @param ruleLevel causes the method to take account of optional status .
     */
    public ArrayList trouver(ArrayList netcdfList, String ruleLevel) {
        ArrayList<String[]> lstErreur = new ArrayList<String[]>();
        CoDimension netcdfDimension = null;
        boolean exists = false;
        // Without a rank, the first entry that equals this one wins. Because both ranks are null
        // in that case, only the names are compared.
        if (rank == null){
            Iterator iterLst = netcdfList.iterator();  
            while ((iterLst.hasNext()) && (exists == false)){
                CoDimension dim = (CoDimension) iterLst.next();
                if (this.equals(dim)){
                    exists = true;
                    netcdfDimension = dim;
                }
            }
        }else{
            try {
                // The rank is counted from 1. Rank 2 reads index 1, and a rank of 0 or one larger
                // than the list size throws. The catch below turns that into "not found".
                CoDimension dim = (CoDimension) netcdfList.get(rank - 1);
                // The element at that position must also carry the same rank, because equals
                // compares ranks too.
                if (this.equals(dim)){
                exists = true;
                netcdfDimension = dim;
                }
            }catch (IndexOutOfBoundsException exception){
                exists = false;
            }              
        }       
        // A missing dimension is reported only when the rule is not "OPTIONAL". A null ruleLevel
        // counts as required.
        if (!exists && !"OPTIONAL".equals(ruleLevel))
        {
            String[] tab = new String[2];
            tab[0] = String.valueOf(ErreurRegles.DIM_NOT_FOUND);
            tab[1] = this.getName();
            lstErreur.add(tab);
        }
        if(exists){
            // A value is checked only when one is set here. It is compared as a string, so "4.0"
            // and "4.00" differ.
            if ((getValue() != null) && (!(getValue().equals(netcdfDimension.getValue()))))
            {
                String[] tab = new String[3];
                tab[0] = String.valueOf(ErreurRegles.DIM_VALUE);
                tab[1] = this.getName();
                tab[2] = this.getValue();
                lstErreur.add(tab);
            }
        }        
        return lstErreur;
    }

    /**
     * Searches dimension not authorized in the netcdfList specified.</br>
     * Return dimension which are different of authorizedElements.
    */  
    public ArrayList<String[]> CheckNoOther(ArrayList<ElementStructure> p_authorizedDimensions, ArrayList netcdfList) {
        ArrayList<String[]> lstErreur = new ArrayList<String[]>();
        CoDimension netcdfDimension = null;
        boolean authorized = false;
        Iterator<CoDimension> iterNetcdfElem = netcdfList.iterator();
        while (iterNetcdfElem.hasNext())
        {
            // Every entry of netcdfList is cast to CoDimension, so any other element type throws
            // ClassCastException.
            netcdfDimension = iterNetcdfElem.next();
            authorized = false;
            Iterator<ElementStructure> iterAuthorizedElem = p_authorizedDimensions.iterator();
            while (iterAuthorizedElem.hasNext())
            {
                Object o = iterAuthorizedElem.next();
                if (o instanceof CoDimension){
                    CoDimension authorizedDimension = (CoDimension) o;
                    // Only names are compared here, and ranks are ignored. The loop does not stop
                    // at the first match.
                    if (authorizedDimension.getName().equals(netcdfDimension.getName())){
                        authorized = true;
                    }
                }else if (o instanceof Mutex){
                    Mutex authorizedDimension = (Mutex) o;
                    // Only a Mutex whose type is "DIMENSION" contributes names. Its donnees must
                    // be non-null and hold only CoDimension objects.
                    if (authorizedDimension.typeElem.equals("DIMENSION"))
                    {
                        Iterator<ElementStructure> iter2 = authorizedDimension.donnees.iterator();
                        while (iter2 .hasNext())
                        {
                            CoDimension var = (CoDimension) iter2.next();
                            if (var.getName().equals(netcdfDimension.getName()))
                            {
                                authorized = true;
                            }
                        }
                    }
                }else{
                    // Any other element kind is printed as a stack trace and then skipped. It does
                    // not authorize the dimension.
                    try {
                        throw new Exception("Ce cas est impossible : CoDimension doit être comparer avec une autre CoDimension ou un  Mutex de CoDimension: "+o.getClass());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                }
                
                    
                    
            }
            // Each dimension that no authorized entry matches adds its own error with code 23.
            if(!authorized){
                String[] tab = new String[2];
                tab[0] = String.valueOf(ErreurRegles.DIMENSION_NOT_AUTHORIZED);
                tab[1] = netcdfDimension.getName();
                lstErreur.add(tab);
            } 
        }
        
    return lstErreur;
    }
    
    
}
