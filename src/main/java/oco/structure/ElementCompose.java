package oco.structure;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <b>ElementCompose is the base of the elements made of other elements : </b>
 * <br>CoVariable, Critere and Mutex.
 * <br>The elements are kept by kind : "DIMENSION", "ATTRIBUTE", "OPTIONAL_ATTRIBUTE", "NO_ATTRIBUTE", "MUTEX".
 * @see ElementSimple
 */
public abstract class ElementCompose extends ElementStructure {
    /**
     * Elements of this element, by kind.
     */
    protected HashMap<String, ArrayList<ElementStructure>> elementList = new HashMap<String, ArrayList<ElementStructure>>();
    /**
     * Type's name of the data.
     */
    protected String type = null;

    /**
     * Default ElementCompose constructor.
     */
    public ElementCompose(){
        // Every composite element is flagged as composed from construction on, before any element
        // is added to it.
        setCompose(true);
    }
}
