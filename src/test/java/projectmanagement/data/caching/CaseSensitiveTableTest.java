/*
 * Checks that, with the customer table marked case sensitive and fully cached, the ignore-case
 * search operators still match letters exactly, and that the cache and the database give the same
 * names for every case. The runtime starts once for the class with these settings and the four
 * customer rows.
 */
package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static projectmanagement.data.caching.Caching.DB;
import static projectmanagement.data.caching.Caching.names;
import static projectmanagement.data.caching.Caching.query;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import projectmanagement.data.TestDatabase;

/** A case-sensitive customer table in a full cache. */
class CaseSensitiveTableTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start(DB + "Customers.CaseSensitive=true", DB + "Customers.cache.MaxCacheSize=-1",
            DB + "Customers.cache.InitialQueryCache=*");
        Caching.rows();
    }

    @Test
    void theIgnoreCaseOperatorsCompareExactlyInTheCacheAndInTheDatabase() throws Exception {
        // Each case is operator, value and expected names: %x% with alp finds alpenrose but not
        // Alpine Tools, and x% with b finds nothing because both B names start uppercase.
        String[][] cases = {{"%x%", "alp", "alpenrose"}, {"x%", "b", ""}, {"%x", "AG", "Bergland AG"},
            {"%xxxx", "ALPENROSE", ""}, {"x", "alp%", "alpenrose"}};
        for (String[] c : cases) {
            assertEquals(c[2], names(query("CompanyName", c[1], c[0], false)), c[0] + " " + c[1]);
            assertEquals(c[2], names(query("CompanyName", c[1], c[0], true)), c[0] + " " + c[1] + " in the database");
        }
    }
}
