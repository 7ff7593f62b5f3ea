package oco.structure;

import java.util.ArrayList;
import java.util.Iterator;

import oco.erreur.ErreurRegles;

/**
 * <b>Type defines a CO element type.  This type can be predefined or created by user in the co-file.  </b> <br>
 * <b>The co file format is one line pro type.</b>
 * <br><b>TYPE < name ></b>
 * <br>ie : TYPE String
 * <br>this name must be unique.
 * <br><b>Comments</b>
 * <br>This type is usually used to constraint type in DefGblAttr and DefVarAttr.
 * @see ElementSimple
 */
public class Type extends ElementSimple {
    
    /**
     * Default Type constructor.
     */
    public Type(){
    }
    
    /**
     * Type constructor with specified name.
     * @param nomType type's name.
     */
    public Type(String nomType){
        super(nomType);
    }
    
    /**
     * Searches type in of the netcdf.
     * @param lst list in wich type is search.
     */ 
    @Override
    public ArrayList<String[]> trouver(ArrayList lst, String ruleLevel){
        ArrayList<String[]> lstErreur = new ArrayList<String[]>();
        boolean exists = false;
        Iterator iterLst = lst.iterator();
        while ((iterLst.hasNext()) && (exists == false)){
            Type type = (Type) iterLst.next();
            // Matching is by name only, and the first match ends the search.
            if(this.equals(type)){
                exists = true;
            }
        }
        // A missing type is always reported with code 1. Unlike CoDimension, ruleLevel is ignored.
        if (!exists){
            String[] tab = new String[2];
            tab[0] = String.valueOf(ErreurRegles.TYPE_NOT_FOUND);
            tab[1] = this.getName();
            lstErreur.add(tab);
        }
        return lstErreur;
    }
    
    /**
     * Compare types.
     * @param ob object to be compared to.
     */
    @Override
    public boolean equals(Object ob){
        boolean retour = false;
        if (ob instanceof Type){
            Type tmp = (Type) ob;
            // The name of the other Type must be non-null, or this throws. equals is overridden
            // without hashCode.
            if (tmp.getName().equals(this.getName())){
                retour = true;
            }
        }
        return retour;
    }
    
    
    public ArrayList<String[]> CheckNoOther(ArrayList<ElementStructure> p_authorizedElements, ArrayList netcdfList)
    {
	ArrayList<String[]> lstErreur = new ArrayList<String[]>();

	return lstErreur;
	
    }
    
}
