package com.welmerex.statistics;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/** The tests' default lookup (system property org.openide.util.Lookup): the registered services, with instances a test puts in front. */
public class TestLookup extends ProxyLookup {

    private static TestLookup instance;

    public TestLookup() {
        super(Lookups.metaInfServices(TestLookup.class.getClassLoader()));
        // The last instance built becomes the one setInstances changes.
        instance = this;
    }

    /** Puts the instances in front of the registered services; no instances leaves the registered ones alone. */
    public static void setInstances(Object... instances) {
        // Called first so the system property builds this class and sets instance; without it
        // instance could still be null.
        Lookup.getDefault();
        instance.setLookups(Lookups.fixed(instances), Lookups.metaInfServices(TestLookup.class.getClassLoader()));
    }
}
