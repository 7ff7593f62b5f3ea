/*
 * Wraps an open ucar NetcdfFile and converts its dimensions, global attributes and variables into
 * CoDimension, CoAttribute and CoVariable objects, each tagged with the source NETCDFSRC. Each
 * retourner method fills its list on the first call and afterwards returns that same list, so all
 * callers share, and can change, the cached objects. checkMinMaxForFillValue only walks variables
 * that are already cached, so retournerVariables must run before it. retournerValeurVariableChar
 * bypasses the caches and reads variable data directly from the underlying file.
 */
package oco.traitement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oco.FormatControl;
import oco.erreur.MessageErrorManager;
import oco.erreur.RessourceException;
import oco.structure.CoAttribute;
import oco.structure.CoDimension;
import oco.structure.CoVariable;
import oco.structure.Critere;

import ucar.ma2.ArrayChar;
import ucar.nc2.Attribute;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

public class CoNetcdfFile 
{
    /**
     * The caller supplies this file; this class never opens or closes it and only reads metadata
     * and data from it when asked.
     */
    protected NetcdfFile ucarFile = null;
    
    /**
     * Caches filled lazily by the retourner methods; an empty list is how the class tells that a
     * cache has not been built yet.
     */
    ArrayList<CoDimension> dimensionList = null;
    ArrayList<CoAttribute> globalAttributeList = null;
    ArrayList<CoVariable> variableList = null;
    
    public CoNetcdfFile(NetcdfFile p_file)
    {
      ucarFile = p_file;
      dimensionList = new ArrayList<CoDimension>();
      globalAttributeList = new ArrayList<CoAttribute>();
      variableList = new ArrayList<CoVariable>();
    }

    public List retournerDimensions()
    {
      // Emptiness serves as the "not built" flag, so a file with no dimensions is scanned again on
      // every call and always yields an empty list.
      if (this.dimensionList.isEmpty())
      {
        List list = ucarFile.getDimensions();
        Iterator iter = list.iterator();
        while (iter.hasNext()) 
        {
          Dimension ucarDimension = (Dimension) iter.next();
          CoDimension coDimension = new CoDimension();
          coDimension.setSource(ConstantesXml.NETCDFSRC);
          coDimension.setName(ucarDimension.getName());
          // An unlimited dimension is stored as "0" instead of its current length; for example, a
          // time dimension holding 12 records still gets "0", while a fixed dimension of length 12
          // gets "12".
          if (ucarDimension.isUnlimited())
            coDimension.setValue("0");
          else 
            coDimension.setValue(new Integer(ucarDimension.getLength()).toString());
          this.dimensionList.add(coDimension);
        }
      }
      return dimensionList;
    }

    public List retournerGlobalAttributes()
    {
      if (this.globalAttributeList.isEmpty())
      {
        List list = ucarFile.getGlobalAttributes();
        Iterator iter = list.iterator();
        while (iter.hasNext()) 
        {
          Attribute ucarAttribute = (Attribute) iter.next();
          CoAttribute coGlobalAttribute = new CoAttribute();
          coGlobalAttribute.setSource(ConstantesXml.NETCDFSRC);
          coGlobalAttribute.setName(ucarAttribute.getName());
          recupererValeurs(ucarAttribute, coGlobalAttribute);
          this.globalAttributeList.add(coGlobalAttribute);
        }
      }
      return globalAttributeList;
    }
    
    public List retournerVariables()
    {
      if (this.variableList.isEmpty())
      {
        List list = ucarFile.getVariables();
        Iterator iter = list.iterator();
        while (iter.hasNext()) 
        {
          Variable ucarVariable = (Variable) iter.next();
          CoVariable coVariable = new CoVariable();
          coVariable.setSource(ConstantesXml.NETCDFSRC);
          // Built from the same name and dimensions as the variable, and attached as its selection
          // criterion only once the dimension count is known.
          Critere critereIdentify = new Critere();
          critereIdentify.setSource(ConstantesXml.NETCDFSRC);
          coVariable.setName(ucarVariable.getName());
          coVariable.setType(ucarVariable.getDataType().toString());
          
          critereIdentify.setName(ucarVariable.getName());
          
          List dimList = ucarVariable.getAttributes();
          Iterator attIter = dimList.iterator();
          while (attIter.hasNext()) 
          {
            Attribute ucarAttribute = (Attribute) attIter.next();
            CoAttribute coAttribute = new CoAttribute();
            coAttribute.setSource(ConstantesXml.NETCDFSRC);
            recupererValeurs(ucarAttribute, coAttribute);
            coAttribute.setName(ucarAttribute.getName());
            coVariable.getAttributes().add(coAttribute);
          }
          
          dimList = ucarVariable.getDimensions();
          Iterator dimIter = dimList.iterator();
          while (dimIter.hasNext()) 
          {
            Dimension ucarDimension = (Dimension) dimIter.next();
            CoDimension coDimension = new CoDimension();
            // The rank is the 1-based position, so dimensions (time, lat, lon) give lon rank 3.
            // indexOf returns the first match, so a dimension used twice by one variable gets the
            // rank of its first position both times.
            int dimRankNetcdf = dimList.indexOf(ucarDimension) + 1;
            coDimension.setRank(String.valueOf(dimRankNetcdf));
            coDimension.setSource(ConstantesXml.NETCDFSRC);
            coDimension.setName(ucarDimension.getName());
            coVariable.getDimensions().add(coDimension); 
            critereIdentify.ajouterDimension(coDimension);
          }
          // Stored as a string, so a scalar variable gets "0".
          critereIdentify.setDimensionCount(String.valueOf(dimList.size()));
          coVariable.setCritereSelection(critereIdentify);
          this.variableList.add(coVariable);
        }
      }
      return variableList;
    }
    
    /**
     * Copies every element of the attribute at its own index. The numeric value is used when
     * getNumericValue returns one, and the string value otherwise; for example, a float attribute
     * 1.5 is stored as "1.5" at index 0.
     */
    private void recupererValeurs(Attribute ucarAttribute, CoAttribute coAttribute)
    {
      for (int i=0;i<ucarAttribute.getLength();i++)
      {
        Number valueAsNumber = ucarAttribute.getNumericValue(i);
        String valueAsString = ucarAttribute.getStringValue(i);
        if (valueAsNumber != null) coAttribute.setValue(i, valueAsNumber.toString());  
        else coAttribute.setValue(i, valueAsString);  
      }
    }
    
    public String retournerValeurVariableChar(String p_name) throws RessourceException
    {
      Variable ucarVariable = ucarFile.findVariable(p_name);
      ArrayChar dataArray = null;
      try 
      {
        dataArray  = (ArrayChar) ucarVariable.read();
      } catch (IOException e) 
      {
        FormatControl.report.addAppError(ConstantesProperties.error13);
        throw new RessourceException();
      }
      return (dataArray == null)?null:dataArray.getString();
    }
    
    /**
     * Checks only variables already cached by retournerVariables, so a call made before that adds
     * nothing. Each variable whose own check returns true adds one WARNING-level file error with
     * the key checkFillValue, with {0} set to the variable's name.
     */
    public void checkMinMaxForFillValue(MessageErrorManager p_report)
    {
      for (CoVariable var: this.variableList)
      {
        // A new map is created per variable so that each warning gets its own placeholder values.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("{0}",var.getName());
        if (var.checkMinMaxForFillValue())
          p_report.addFileError(ConstantesProperties.checkFillValue,data,ConstantesXml.WARNING);
      }
    }
}
