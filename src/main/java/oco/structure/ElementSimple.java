package oco.structure;

/**
 * <b>ElementSimple is the base of the elements that hold no other element : </b>
 * <br>CoAttribute, CoDimension and Type.
 * @see ElementCompose
 */
public abstract class ElementSimple extends ElementStructure {

    /**
     * Default ElementSimple constructor.
     */
    public ElementSimple(){
    }

    /**
     * ElementSimple constructor with specified name.
     * @param p_name element's name.
     */
    public ElementSimple(String p_name){
        // Only the name is set here; the default constructor leaves it unset.
        setName(p_name);
    }
}
