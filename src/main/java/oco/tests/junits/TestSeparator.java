/*
 * A single JUnit 3 test that requires FormatControl.executerTest to report the OceanSITES
 * test-separator netCDF file compliant against the matching OceanSites v1.1 rules, with the
 * application.properties system property set in setUp first.
 */
package oco.tests.junits;

import junit.framework.TestCase;

import oco.FormatControl;
import oco.erreur.MessageErrorManager;

public class TestSeparator extends TestCase 
{
    MessageErrorManager gestionMessageErreur;
    
    protected void setUp() throws Exception 
    {
      super.setUp();
      System.setProperty("application.properties","PROPERTIES/application.properties");
      System.out.println("");
    }
    
    public void test1()
    {
      System.out.println("test1");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/OCEANSITES/GL_200804_PR_PF_6900505_testseparator.nc","Tests/Regles/OCEANSITES/OceanSitesv1.1_testseparator.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
}
