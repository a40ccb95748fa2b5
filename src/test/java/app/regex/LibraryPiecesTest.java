/*
 * Plain JUnit tests of two helpers. The first is RegexFilter's national-number matching against a
 * libphonenumber PhoneNumberDesc pattern. The second is LookupReporter.recordClassifierLookup,
 * which passes a lookup to a LookupTracker together with its file, position, scope and kind.
 */
package app.regex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import descriptors.ClassScopeOwner;
import diagnostics.LookupReporter;
import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc;
import java.util.ArrayList;
import java.util.List;
import lookup.LocationInfo;
import lookup.LookupTracker;
import lookup.Position;
import lookup.ScopeKind;
import names.FqName;
import names.Name;
import org.junit.Test;

public class LibraryPiecesTest {
    @Test
    public void regexFilterMatchesAndRejectsANumber() {
        // The pattern accepts exactly three digits.
        PhoneNumberDesc rule = new PhoneNumberDesc().setNationalNumberPattern("\\d{3}");
        // Both constructors, with no argument and with Boolean.TRUE, must give the same answers.
        for (RegexFilter filter : new RegexFilter[] {new RegexFilter(), new RegexFilter(Boolean.TRUE)}) {
            // The third argument acts as a prefix-match switch. "1234" fails a full match of three
            // digits but passes with the switch on. "12a" fails even as a prefix, since it starts
            // with only two digits.
            assertTrue(filter.matchNationalNumber("123", rule, false));
            assertFalse(filter.matchNationalNumber("12a", rule, true));
            assertFalse(filter.matchNationalNumber("1234", rule, false));
            assertTrue(filter.matchNationalNumber("1234", rule, true));
            // An empty national-number pattern rejects the number even with prefix matching on.
            assertFalse(filter.matchNationalNumber("123", new PhoneNumberDesc().setNationalNumberPattern(""), true));
        }
    }

    @Test
    public void classifierLookupIsRecordedWithItsScope() {
        List<String> records = new ArrayList<>();
        LookupTracker tracker = new LookupTracker() {
            // Returning false means the reporter need not work out a position. The record
            // therefore holds Position.NONE rather than the location's (3, 4).
            public boolean getRequiresPosition() {
                return false;
            }

            public void record(String file, Position position, String scope, ScopeKind kind, String name) {
                records.add(file + " " + position + " " + scope + " " + kind + " " + name);
            }
        };
        LocationInfo location = new LocationInfo() {
            public String getFilePath() {
                return "A.kt";
            }

            public Position getPosition() {
                return new Position(3, 4);
            }
        };
        // Records one classifier lookup of name C from the class scope a.B, located in A.kt.
        LookupReporter.recordClassifierLookup(tracker, () -> location, new ClassScopeOwner(new FqName("a.B")), new Name("C"));
        // A location supplier that returns null records nothing, so only the first call appears in
        // the list.
        LookupReporter.recordClassifierLookup(tracker, () -> null, new ClassScopeOwner(new FqName("a.B")), new Name("D"));
        // Each record is the file, the position, the scope owner's FqName, the kind CLASSIFIER and
        // the name, joined by spaces.
        assertEquals(List.of("A.kt " + Position.NONE + " a.B CLASSIFIER C"), records);
    }
}
