/*
 * Runs the format checker on sample NetCDF files against XML rule files and checks the compliance
 * verdict it returns. Each test passes a data file path and a rule file path to
 * FormatControl.executerTest. It stores the returned MessageErrorManager in the shared field and
 * calls fail() when isCompliant() disagrees with the outcome the test expects. setUp runs before
 * each test and sets the system property pointing at the application properties, so it is in place
 * before any checker call. The OceanSites and NetCDF4 tests make no assertion, so they report a
 * problem only if the checker call throws.
 */
package oco.tests.junits;

import junit.framework.TestCase;

import oco.FormatControl;
import oco.erreur.MessageErrorManager;

/**
 * Unitary tests for the application checker related to Diverse tests
 */
public class TestDivers extends TestCase {
	/**
	 * Holds the result of the most recent executerTest call in the current test. JUnit 3 builds a
	 * fresh TestCase instance for each test method, so a value left here by one test is never seen
	 * by another. Within one test, each call overwrites the previous result.
	 */
	MessageErrorManager gestionMessageErreur;

	/**
	 * JUnit 3 calls this before every test method, so the property below is reset for each test,
	 * not set once for the class.
	 */
	@Override
	protected void setUp() throws Exception {
		// Calls the TestCase base setup first, before any configuration of this class.
		super.setUp();
		// The value is a relative path. If it is read as a file path, it resolves against the
		// working directory the tests are launched from, so running from another directory would
		// point at a different location.
		System.setProperty("application.properties",
				"PROPERTIES/application.properties");
		// Prints an empty line so that the console output of successive tests is visually
		// separated.
		System.out.println("");
	}

	/*
	 * [ TEST 01 ] Doit passer
	 */
	public void test01() {
		System.out.println("test01");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/attribut_flottant_1.0.xml");
		// Pattern for tests expected to pass: the test fails only when the checker reports the
		// file as not compliant with the rules.
		if (!gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 02 ] Doit échouer
	 */
	public void test02() {
		System.out.println("test02 compliant no");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/attribut_flottant_1.1.xml");
		// Pattern for tests expected to fail: the condition is inverted, so a compliant verdict
		// makes the test fail. Such a test also passes when non-compliance comes from a rule other
		// than the one the rule file targets, because only the overall verdict is checked.
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 03 ] Doit passer
	 */
	public void test03() {
		System.out.println("test03");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/1900071_prof.nc",
						"Tests/Regles/DIVERS/applicable_if_variable_1.0.xml");
		// Uses the second data file of the class with a rule file expected to pass. A failing
		// verdict here points at the interaction between this data file and the rule file, not at
		// the checker alone.
		if (!gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 04 ] Doit échouer
	 */
	public void test04() {
		System.out.println("test04");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/1900071_prof.nc",
						"Tests/Regles/DIVERS/applicable_if_variable_1.1.xml");
		// Same data file as test03 with a different rule file version. Only the verdict separates
		// the passing and failing cases.
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 05 ] Doit échouer
	 */
	public void test05() {
		System.out.println("test05");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/1900071_prof.nc",
						"Tests/Regles/DIVERS/applicable_if_variable_1.2.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 06 ] Doit passer
	 */
	public void test06() {
		System.out.println("test06");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/applicable_if_global_attribute_1.0.xml");
		if (!gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 07 ] Doit échouer
	 */
	public void test07() {
		System.out.println("test07");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/applicable_if_global_attribute_1.1.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 08 ] Doit échouer
	 */
	public void test08() {
		System.out.println("test08");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/applicable_if_global_attribute_1.2.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 09 ] Doit échouer
	 */
	public void test09() {
		System.out.println("test09");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/sax_error_1.1.xml");
		// The sax_error rule files are used under these names. The test asserts only that the
		// verdict is non-compliant, not which kind of error was recorded.
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 10 ] Doit échouer
	 */
	public void test10() {
		System.out.println("test10");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/sax_error_1.2.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 11 ] Doit échouer
	 */
	public void test11() {
		System.out.println("test11");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_count_1.2.xml");
		// Three dimension_count versions are run against the same data file, and each must yield a
		// non-compliant verdict.
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 12 ] Doit échouer
	 */
	public void test12() {
		System.out.println("test12");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_count_1.3.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 13 ] Doit échouer
	 */
	public void test13() {
		System.out.println("test13");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_count_1.4.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 14 ] Doit échouer
	 */
	public void test14() {
		System.out.println("test14");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_rank_1.1.xml");
		// Expected-failure check. A crash inside executerTest would show as a test error rather
		// than as a non-compliant verdict.
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 15 ] Doit échouer
	 */
	public void test15() {
		System.out.println("test15");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_rank_1.2.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 16 ] Doit échouer
	 */
	public void test16() {
		System.out.println("test16");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_by_dimension_1.1.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 17 ] Doit échouer
	 */
	public void test17() {
		System.out.println("test17");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_by_dimension_1.2.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 18 ] Doit échouer
	 */
	public void test18() {
		System.out.println("test18");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_by_dimension_1.3.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 19 ] Doit passer
	 */
	public void test19() {
		System.out.println("test19");
		// Of the dimension_file cases, only this one uses the second data file and expects
		// compliance. Tests 20 and 21 use the other data file and expect failure.
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/1900071_prof.nc",
						"Tests/Regles/DIVERS/dimension_file_1.0.xml");
		if (!gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 20 ] Doit échouer
	 */
	public void test20() {
		System.out.println("test20");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_file_1.1.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 21 ] Doit échouer
	 */
	public void test21() {
		System.out.println("test21");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_file_1.2.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 22 ] Doit échouer
	 */
	public void test22() {
		System.out.println("test22");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_rank_1.9.xml");
		// The dimension_rank rule versions here continue the series begun in tests 14 and 15. All
		// of them use the same data file and expect a non-compliant verdict.
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 23 ] Doit échouer
	 */
	public void test23() {
		System.out.println("test23");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_rank_2.1.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 24 ] Doit échouer
	 */
	public void test24() {
		System.out.println("test24");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_rank_2.2.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 25 ] Doit échouer
	 */
	public void test25() {
		System.out.println("test25");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/dimension_rank_2.3.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 26 ] Doit passer
	 */
	public void test26() {
		System.out.println("test26");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_by_pattern_1.0.xml");
		// Expected to pass, unlike versions 1.1, 1.2 and 1.3 of the same rule file, which tests
		// 27, 28 and 41 expect to fail.
		if (!gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 27 ] Doit échouer
	 */
	public void test27() {
		System.out.println("test27");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_by_pattern_1.1.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 28 ] Doit échouer
	 */
	public void test28() {
		System.out.println("test28");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_by_pattern_1.2.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 29 ] Doit échouer
	 */
	public void test29() {
		System.out.println("test29");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_by_value_and_pattern_1.1.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 30 ] Doit échouer
	 */
	public void test30() {
		System.out.println("test30");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_by_value_and_pattern_1.2.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 31 ] Doit passer
	 */
	public void test31() {
		System.out.println("test31");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/applicable_if_global_attribute_by_pattern.1.0.xml");
		// Expected to pass, while versions 1.1 and 1.2 of this rule file must fail in tests 32 and
		// 40.
		if (!gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 32 ] Doit échouer
	 */
	public void test32() {
		System.out.println("test32");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/applicable_if_global_attribute_by_pattern.1.1.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 33 ] Doit passer
	 */
	public void test33() {
		System.out.println("test33");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/global_attribute_by_pattern_1.0.xml");
		if (!gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 34 ] Doit échouer
	 */
	public void test34() {
		System.out.println("test34");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/global_attribute_by_pattern_1.1.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 35 ] Doit passer
	 */
	public void test35() {
		System.out.println("test35");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_attribute_pattern_1.0.xml");
		if (!gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 36 ] Doit échouer
	 */
	public void test36() {
		System.out.println("test36");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_attribute_pattern_1.1.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 37 ] Doit échouer
	 */
	public void test37() {
		System.out.println("test37");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/at_least_1.0.xml");
		// Rule file names are passed unchanged. What each rule asserts lives in the XML, so
		// changing a rule file can flip the expected verdict without any change here.
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 38 ] Doit échouer
	 */
	public void test38() {
		System.out.println("test38");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/warning_mandatory_1.0.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 39 ] Doit échouer
	 */
	public void test39() {
		System.out.println("test39");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Rules/global_attribute_by_pattern_1.2.xml");
		// The rule file path starts from a different root directory than the other tests in this
		// class, so this test depends on that directory being present relative to the working
		// directory.
		if (gestionMessageErreur.isCompliant())
			fail();
	}

		/*
		 * [ TEST 40 ] Doit échouer
		 */
		public void test40() {
			// Same expected-failure pattern as the other tests, only indented differently.
			System.out.println("test40");
			gestionMessageErreur = FormatControl
					.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
							"Tests/Regles/DIVERS/applicable_if_global_attribute_by_pattern.1.2.xml");
			if (gestionMessageErreur.isCompliant())
				fail();
		}

	/*
	 * [ TEST 41 ] Doit échouer
	 */
	public void test41() {
		System.out.println("test41");
		gestionMessageErreur = FormatControl
				.executerTest("Tests/Cdf/STRAIGHT/aladin_latest.nc",
						"Tests/Regles/DIVERS/variable_by_pattern_1.3.xml");
		if (gestionMessageErreur.isCompliant())
			fail();
	}

	/*
	 * [ TEST 42 ] Seul le fichier test_4_KO est vérifié : il doit échouer
	 */
	public void test42() {
		System.out.println("test42");
		// Runs the rule file on five data files in sequence. Each call overwrites the field, so
		// only the verdict for test_4_KO is asserted; the other calls only have to complete
		// without throwing.
		gestionMessageErreur = FormatControl.executerTest(
				"Tests/Cdf/STRAIGHT/test_1_OK.nc",
				"RULES/oco_straight_grid_1.4.xml");
		gestionMessageErreur = FormatControl.executerTest(
				"Tests/Cdf/STRAIGHT/test_2_OK.nc",
				"RULES/oco_straight_grid_1.4.xml");
		gestionMessageErreur = FormatControl.executerTest(
				"Tests/Cdf/STRAIGHT/test_3_OK.nc",
				"RULES/oco_straight_grid_1.4.xml");
		gestionMessageErreur = FormatControl.executerTest(
				"Tests/Cdf/STRAIGHT/test_4_KO.nc",
				"RULES/oco_straight_grid_1.4.xml");
		// This check must stay directly after the test_4_KO call. Moving it below the next call
		// would test the test_5_OK verdict instead.
		if (gestionMessageErreur.isCompliant())
			fail();
		// Its result is stored but never compared, so a non-compliant verdict for this file does
		// not fail the test.
		gestionMessageErreur = FormatControl.executerTest(
				"Tests/Cdf/STRAIGHT/test_5_OK.nc",
				"RULES/oco_straight_grid_1.4.xml");
	}
	
	/*
	 * Fichier OceanSite
	 */
	public void testOceanSite001() {
		System.out.println("testOceanSite001");
		// No assertion follows: the test succeeds whatever the verdict, as long as executerTest
		// returns normally.
		gestionMessageErreur = FormatControl.executerTest(
				"Tests/Cdf/OCEANSITES/TestOceanSites.nc",
				"RULES/OceanSitesv1.1.xml");
	}
	
	/*
	 * Fichier OceanSite
	 */
	public void testOceanSite002() {
		System.out.println("testOceanSite002");
		// Same rule file as the other OceanSites tests, applied to a different data file. It
		// likewise makes no assertion on the verdict.
		gestionMessageErreur = FormatControl.executerTest(
				"Tests/Cdf/OCEANSITES/MO_LATEST_TS_MO_61277_20110219.nc",
				"RULES/OceanSitesv1.1.xml");
	}
	
	/*
	 * Fichier OceanSite
	 */
	public void testOceanSite003() {
		System.out.println("testOceanSite003");
		// Same rule file as the other OceanSites tests, applied to a third data file, again
		// without an assertion.
		gestionMessageErreur = FormatControl.executerTest(
				"Tests/Cdf/OCEANSITES/BS_LATEST_TS_MO_00001_20110122_test.nc",
				"RULES/OceanSitesv1.1.xml");
	}
	
	public void testNetCDF4() {
		System.out.println("testOceanSite001");
		// The data file path is held in a local variable and passed as the first argument, like
		// the literal paths in the other tests.
		String fichierNetCDF = "Tests/Cdf/NETCDF4/PREVIMER_WW3-REUNION-UG_20110425T00Z.nc";
		// Runs the unstructured-grid rule file on the NetCDF4 data file. Only a thrown exception
		// would make this test fail.
		gestionMessageErreur = FormatControl.executerTest(fichierNetCDF,
				"RULES/oco_unstructured_grid_1.4.xml");
	}

}
