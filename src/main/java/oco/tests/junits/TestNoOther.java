/*
 * JUnit 3 tests that each pass one netCDF data file and one XML rules file to
 * FormatControl.executerTest, then check isCompliant() on the MessageErrorManager it returns. A
 * check written as `==false` makes the test fail unless the pair is compliant. A check written as
 * `==true` makes it fail unless the pair is reported non-compliant. setUp sets the
 * application.properties system property before every test. Most cases run vigicote.nc against a
 * different rules file, while the test17 group runs the same rules against several data files.
 */
package oco.tests.junits;

import junit.framework.TestCase;

import oco.FormatControl;
import oco.erreur.MessageErrorManager;

/**
 * JUnit 3 runs every public no-argument method whose name starts with "test", so names with
 * suffixes such as test07_b or test17a also run, and the order of the methods is not guaranteed.
 */
public class TestNoOther extends TestCase 
{
    /**
     * JUnit 3 creates a new instance for each test method, so this field only holds the result of
     * the current test's executerTest call and is never shared between tests.
     */
    MessageErrorManager gestionMessageErreur;

    protected void setUp() throws Exception 
    {
      super.setUp();
      // The key is the same string as ConstantesProperties.applicationProperties, and the value is
      // a relative path; it is set again before each test rather than once for the class.
      System.setProperty("application.properties","PROPERTIES/application.properties");
      // Prints a blank line so that each test's console output starts on its own block.
      System.out.println("");
    }
    
    /**
     * Baseline case: vigicote.nc with the no_other_1.0 rules must be compliant, while test01 and
     * test02 run other rules files on the same data and expect a non-compliant result.
     */
    public void test00()
    {
      System.out.println("test0");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_1.0.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }

    public void test01()
    {
      System.out.println("test1");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_global_attribute_1.1.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    public void test02()
    {
      System.out.println("test2");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_1.1.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    public void test03()
    {
      System.out.println("test3");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_1.2.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    public void test04()
    {
      System.out.println("test4");
      // Expected compliant; test15 runs exactly the same file pair with the same expectation.
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/error_level_1.1.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }

    public void test05()
    {
      System.out.println("test5");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/variable_no_other_attribute_1.1.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    /**
     * test06, test07 and test07_b run three versions of the variable_no_attribute rules against
     * vigicote.nc, and all three must be reported non-compliant.
     */
    public void test06()
    {
      System.out.println("test6");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/variable_no_attribute_1.1.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    public void test07()
    {
      System.out.println("test7");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/variable_no_attribute_1.2.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    public void test07_b()
    {
      System.out.println("test7b");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/variable_no_attribute_1.3.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    public void test08()
    {
      System.out.println("test8");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_1.3.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    public void test09()
    {
      System.out.println("test9");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_1.4.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    /**
     * The only test in the first part of this class that uses previmer.nc instead of vigicote.nc;
     * it is expected to be compliant.
     */
    public void test10()
    {
      System.out.println("test10");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/previmer.nc","Tests/Regles/DIVERS/no_other_1.5.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    /**
     * test11 to test13 run the no_other 2.x rules files on vigicote.nc, and each one must be
     * non-compliant.
     */
    public void test11()
    {
      System.out.println("test11");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_2.1.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    public void test12()
    {
      System.out.println("test12");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_2.2.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    public void test13()
    {
      System.out.println("test13");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_2.3.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    public void test14()
    {
      System.out.println("test14");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_3.1.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    public void test15()
    {
      System.out.println("test15");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/error_level_1.1.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    public void test16()
    {
      System.out.println("test16");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/oco_straight_grid_1.2.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    /**
     * test17a to test17c apply the same no_other_3.2 rules to three data files:
     * OCO1.3.02_noZdim.nc and vigicote.nc must pass and Straight2.nc must fail, so here the
     * verdict depends on the data file and not only on the rules.
     */
    public void test17a()
    {
      System.out.println("test17a");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/OTHERS/OCO1.3.02_noZdim.nc","Tests/Regles/DIVERS/no_other_3.2.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    public void test17b()
    {
      System.out.println("test17b");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_3.2.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    public void test17c()
    {
      System.out.println("test17c");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/Straight2.nc","Tests/Regles/DIVERS/no_other_3.2.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    /**
     * test17d to test17f do the same with the no_other_3.3 rules: vigicote.nc and
     * OCO1.3.02_noZdim.nc must pass, and OCO1.3.02_V2_mutex.nc must fail.
     */
    public void test17d()
    {
      System.out.println("test17d");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/no_other_3.3.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    public void test17e()
    {
      System.out.println("test17e");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/OTHERS/OCO1.3.02_noZdim.nc","Tests/Regles/DIVERS/no_other_3.3.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    public void test17f()
    {
      System.out.println("test17f");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/OTHERS/OCO1.3.02_V2_mutex.nc","Tests/Regles/DIVERS/no_other_3.3.xml");
      if (gestionMessageErreur.isCompliant()==true) fail();
    }
    
    /**
     * Both versions of the variable_optional_attribute rules must be compliant on vigicote.nc.
     */
    public void test18a()
    {
      System.out.println("test18a");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/variable_optional_attribute_1.0.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
    
    public void test18b()
    {
      System.out.println("test18b");
      gestionMessageErreur = FormatControl.executerTest("Tests/Cdf/STRAIGHT/vigicote.nc","Tests/Regles/DIVERS/variable_optional_attribute_1.1.xml");
      if (gestionMessageErreur.isCompliant()==false) fail();
    }
}
