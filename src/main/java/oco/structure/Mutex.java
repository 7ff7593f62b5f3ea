package oco.structure;

import java.util.ArrayList;
import java.util.Iterator;

import oco.erreur.ErreurRegles;

/**
 * <b>Mutex defines singleton element.  </b> <br>
 * <b>The co file format is one line pro mutex containing different elements.</b>
 * <br>MUTEX <typeElem> <b>donnees</b>
 * <br>This format is semi-formal because of many reserved words.
 * <br><b>comments</b>
 * <br>typeElem is in : TYPE DIMENSION VARIABLE
 * <br>donnees are ElementStructure authorized by typeElem
 */
public class Mutex extends ElementCompose{
    /**
     * Data contained in mutex.
     */
    ArrayList<ElementStructure> donnees = null;
    /**
     * Mutex type.
     */
    String typeElem = null;
    
    /**
     * Mutex constructor with specified type.
     * @param pType type of mutex.
     */
    public Mutex(String pType){
        typeElem = pType;
    }  
    
    /**
     * get mutex type.
     * @return mutex type.
     */
     @Override
    public String toString() {
        return  typeElem;
    }
    
    /**
     * Adds an element into mutex container.
     * @param elem element to add into mutex.
     */
    public void ajouterElement(ElementStructure elem){
        // The list is created on the first add, so a Mutex with no elements keeps donnees as null.
        if(donnees == null){
            donnees = new ArrayList<ElementStructure>();
        }
        donnees.add(elem);
    }
    
    /**
     * Searches elements in the netcdfList specified.</br>
     * Uses the rule asked by parent class.
     * @param lst netcdf list to search in.
     * @param ruleLevel Criterion's word of uniqueness, requirement.
     * @return ArrayList of errors found from searching.
     */
    public ArrayList trouver(ArrayList lst,String ruleLevel){
        ArrayList<ElementStructure> lstNom = new ArrayList<ElementStructure>();
        ArrayList<ElementStructure> lstMutex = new ArrayList<ElementStructure>();
        ArrayList<String[]> lstErreur = new ArrayList<String[]>();
        boolean parentIsOptionnal =  (ruleLevel != null)?ruleLevel.equals("OPTIONAL"):false;
        // Pour chaque donnee du mutex, si une donnee est comprise dans la liste a verifier, on ajoute celle ci dans la liste de mutex
        Iterator iterRegles = donnees.iterator();
        while(iterRegles.hasNext()){
            ElementStructure elemRegle = (ElementStructure) iterRegles.next();
            // Only named elements appear later in the "none found" message.
            if (elemRegle.getName() != null){
                lstNom.add(elemRegle);
            }
            // Every composed element is assumed to be a CoVariable, and the cast throws for any
            // other kind.
            if(elemRegle.isComposed() == true ){
                CoVariable var = (CoVariable) elemRegle;
                if(var.variableExiste(lst)){
                    lstMutex.add(var);
                }
            }else if(elemRegle instanceof CoDimension){
                CoDimension dim = (CoDimension) elemRegle;
                // This relies on CoDimension.equals, so both the name and the rank must match a
                // listed dimension.
                if(lst.contains(dim)){
                    lstMutex.add(elemRegle);
                }
            }else{
                // An empty error list from trouver counts as "present".
                if (elemRegle.trouver(lst, ruleLevel).isEmpty()){
                    lstMutex.add(elemRegle);
                }
            }
        }
        // Si plus d'un element est trouvee --> erreur
        if(lstMutex.size() > 1){
            mutexPresent(lstMutex,lstErreur);
        }
        // Aucun element n'est trouvee --> erreur
        if(lstMutex.isEmpty() && !parentIsOptionnal){
            String[] tab = new String[2];
            int codeErreur = 0;
            if (typeElem.equals("DIMENSION")){
                codeErreur = ErreurRegles.DIM_MUTEX_NOT_FOUND;
            }
            if (typeElem.equals("VARIABLE")){
                codeErreur = ErreurRegles.VAR_MUTEX_NOT_FOUND;
            }
            if (typeElem.equals("TYPE")){
                codeErreur = ErreurRegles.TYPE_MUTEX_VAR_NOT_FOUND;
            }
            tab[0] = String.valueOf(codeErreur);
            tab[1] = recupElemList(lstNom);                                                                 // Faire liste des noms des elements composant le mutex
            lstErreur.add(tab);
        }
        // On ajoute les erreurs trouvees dans la suite des verifications (uniquement pour les variables)
        if(lstMutex.size() == 1){
            Object elemMutex = lstMutex.get(0);
            if(elemMutex instanceof CoVariable){
                lstErreur.addAll(((CoVariable)elemMutex).verifierVariable());
            }
        }
        return lstErreur;
    }
    
    /**
     * Constructs error messages when an inadmissible configuration occurs into mutex.
     * @param elem element list.
     * @param lstErreur error's list.
     */   
    private void mutexPresent(ArrayList<ElementStructure> elem,ArrayList<String[]> lstErreur){
        int codeErreur = 0;
        if (typeElem.equals("DIMENSION")){
            codeErreur = ErreurRegles.DIM_MUTEX;
        }
        if (typeElem.equals("VARIABLE")){
            codeErreur = ErreurRegles.VAR_MUTEX;
        }
        if (typeElem.equals("TYPE")){
            codeErreur = ErreurRegles.TYPE_MUTEX;
        }
        String[] tab = new String[2];
        tab[0] =String.valueOf(codeErreur);
        tab[1] = recupElemList(elem);
        lstErreur.add(tab);
    }
    
    /**
     * Builds an list of names from element list.
     * @param lst element list used to build the string.
     * @return string containing name's elements.
     */ 
    private String recupElemList(ArrayList lst){
        StringBuffer lstNom = new StringBuffer();
        Iterator iter = lst.iterator();
        while(iter.hasNext()){
            ElementStructure elem = (ElementStructure) iter.next();
            if (elem.getName() != null){
                lstNom.append(elem.getName());
            }
            // An unnamed element still adds its separator, so a middle unnamed entry gives "a,,b".
            if (iter.hasNext()){
                lstNom.append(",");
            }
        }
        return lstNom.toString();
    }

    @Override
    public ArrayList<String[]> CheckNoOther(ArrayList<ElementStructure> p_authorizedElements, ArrayList netcdfList) {
	ArrayList<String[]> lstErreur = new ArrayList<String[]>();

	return lstErreur;
    }

    public String getTypeElem()
    {
        return this.typeElem;
    }

}
