/*
 * Builds a fixed catalogue of missions, each an ordered list of sections looked up by name in a
 * pool of sections the caller supplies, and finds a mission in such a catalogue by its name. A
 * caller passes its section pool to createDemoMissions, gets back a new list of 29 missions, and
 * can later hand that list to getMissionByName to pick one by its MisName. Neither method reads
 * the fields of the Mission it is called on; the receiver only makes the call possible. Both
 * fields are public and the section list is mutable, so any holder of a mission can change its
 * sections after it is built.
 */
package de.meltetec.lasergameapp.model.Games;

import de.meltetec.lasergameapp.Utils.enums.MisName;
import de.meltetec.lasergameapp.Utils.enums.SectionName;

import java.util.ArrayList;
import java.util.List;

/**
 * A named, ordered run of sections: the list order is the order in which sections were added, and
 * nothing here rejects an empty list, a repeated section or two missions with the same name.
 */
public class Mission {
    /**
     * getMissionByName calls equals on this field, so a mission whose name is null makes that
     * lookup throw a NullPointerException if the scan reaches it before a match.
     */
    public MisName name;
    /**
     * Set to an empty list in the constructor, so it is non-null unless a caller reassigns it;
     * missions fill it with direct add calls.
     */
    public List<Section> sections;

    /**
     * Package-private, so only code in this package can create a mission directly; the list starts
     * empty so the add calls in createDemoMissions can follow at once.
     */
    Mission(MisName name) {
        this.name = name;
        this.sections = new ArrayList<Section>();
    }

    /**
     * Scans the given list front to back and returns the first mission whose name equals the
     * argument, or null when none does, including when the list is empty. With duplicate names the
     * earliest one wins. Example: on the list from createDemoMissions, SH_SHORT0_T2 is the
     * eleventh mission, so the loop returns on its eleventh comparison. A null list throws a
     * NullPointerException.
     */
    public Mission getMissionByName(MisName name, List<Mission> missions) {
        // Linear search: the cost grows with the list length, and the list is neither sorted nor
        // indexed.
        for (Mission m : missions) {
            if (m.name.equals(name)) {
                return m;
            }
        }
        // Reached only when no name matched; callers must check for null before using the result.
        return null;
    }

    /**
     * Builds all 29 missions in a fixed order, each from named entries of the given pool, and
     * returns them in a new list. A mission's section order is exactly the order of its add calls.
     * Across all missions there are 144 section entries, several names being used by more than one
     * mission.
     */
    public List<Mission> createDemoMissions(List<Section> sections) {

        // A new list per call, so separate calls give separate lists and separate Mission objects;
        // what the Section entries are is up to getSection.
        List<Mission> missions = new ArrayList<Mission>();

        // In this method the helper's only use is as the receiver of every getSection call,
        // because getSection is an instance method; the section name set on it is not used by any
        // code shown here.
        Section helper = new SectionBuilder()
                .setSecname(SectionName.HS_SHORT_01_T1_S0).createSection();

        // Five sections, WINZ0 to WINZ4, in that order.
        Mission winzerer = new Mission(MisName.WINZERER_MIS1);
        // Each getSection result is added without any check, so whatever it yields for a name
        // missing from the pool goes into the mission unchanged.
        winzerer.sections.add(helper.getSection(SectionName.WINZ0, sections));
        winzerer.sections.add(helper.getSection(SectionName.WINZ1, sections));
        winzerer.sections.add(helper.getSection(SectionName.WINZ2, sections));
        winzerer.sections.add(helper.getSection(SectionName.WINZ3, sections));
        winzerer.sections.add(helper.getSection(SectionName.WINZ4, sections));
        missions.add(winzerer);

        // Six sections, T1S0 to T1S5; the next mission has the same count with the T2 names.
        Mission winzererHt = new Mission(MisName.WINZERER_HINTEHALT_MIS_T1);
        winzererHt.sections.add(helper.getSection(SectionName.WINZ_HH_T1S0, sections));
        winzererHt.sections.add(helper.getSection(SectionName.WINZ_HH_T1S1, sections));
        winzererHt.sections.add(helper.getSection(SectionName.WINZ_HH_T1S2, sections));
        winzererHt.sections.add(helper.getSection(SectionName.WINZ_HH_T1S3, sections));
        winzererHt.sections.add(helper.getSection(SectionName.WINZ_HH_T1S4, sections));
        winzererHt.sections.add(helper.getSection(SectionName.WINZ_HH_T1S5, sections));
        missions.add(winzererHt);

        Mission winzererHt2 = new Mission(MisName.WINZERER_HINTEHALT_MIS_T2);
        winzererHt2.sections.add(helper.getSection(SectionName.WINZ_HH_T2S0, sections));
        winzererHt2.sections.add(helper.getSection(SectionName.WINZ_HH_T2S1, sections));
        winzererHt2.sections.add(helper.getSection(SectionName.WINZ_HH_T2S2, sections));
        winzererHt2.sections.add(helper.getSection(SectionName.WINZ_HH_T2S3, sections));
        winzererHt2.sections.add(helper.getSection(SectionName.WINZ_HH_T2S4, sections));
        winzererHt2.sections.add(helper.getSection(SectionName.WINZ_HH_T2S5, sections));
        missions.add(winzererHt2);



        // Six missions follow for G1 to G3, each with a T1 and a T2 variant, with 5, 6, 8, 8, 4
        // and 4 sections in that order.
        Mission sh2018G1T1 = new Mission(MisName.SH_2018_G1_T1);
        sh2018G1T1.sections.add(helper.getSection(SectionName.SH_G1_T1S0, sections));
        sh2018G1T1.sections.add(helper.getSection(SectionName.SH_G1_T1S1, sections));
        sh2018G1T1.sections.add(helper.getSection(SectionName.SH_G1_T1S2, sections));
        sh2018G1T1.sections.add(helper.getSection(SectionName.SH_G1_T1S3, sections));
        sh2018G1T1.sections.add(helper.getSection(SectionName.SH_G1_T1S4, sections));
        missions.add(sh2018G1T1);

        Mission sh2018G1T2 = new Mission(MisName.SH_2018_G1_T2);
        sh2018G1T2.sections.add(helper.getSection(SectionName.SH_G1_T2S0, sections));
        // The extra SH_G1_T2S0_2 sits between S0 and S1, which gives this T2 mission six sections
        // against the five of the T1 mission above.
        sh2018G1T2.sections.add(helper.getSection(SectionName.SH_G1_T2S0_2, sections));
        sh2018G1T2.sections.add(helper.getSection(SectionName.SH_G1_T2S1, sections));
        sh2018G1T2.sections.add(helper.getSection(SectionName.SH_G1_T2S2, sections));
        sh2018G1T2.sections.add(helper.getSection(SectionName.SH_G1_T2S3, sections));
        sh2018G1T2.sections.add(helper.getSection(SectionName.SH_G1_T2S4, sections));
        missions.add(sh2018G1T2);

        // Both G2 missions have eight sections, S0 to S7, each under its own T1 or T2 names.
        Mission sh2018G2T1 = new Mission(MisName.SH_2018_G2_T1);
        sh2018G2T1.sections.add(helper.getSection(SectionName.SH_G2_T1S0, sections));
        sh2018G2T1.sections.add(helper.getSection(SectionName.SH_G2_T1S1, sections));
        sh2018G2T1.sections.add(helper.getSection(SectionName.SH_G2_T1S2, sections));
        sh2018G2T1.sections.add(helper.getSection(SectionName.SH_G2_T1S3, sections));
        sh2018G2T1.sections.add(helper.getSection(SectionName.SH_G2_T1S4, sections));
        sh2018G2T1.sections.add(helper.getSection(SectionName.SH_G2_T1S5, sections));
        sh2018G2T1.sections.add(helper.getSection(SectionName.SH_G2_T1S6, sections));
        sh2018G2T1.sections.add(helper.getSection(SectionName.SH_G2_T1S7, sections));
        missions.add(sh2018G2T1);

        Mission sh2018G2T2 = new Mission(MisName.SH_2018_G2_T2);
        sh2018G2T2.sections.add(helper.getSection(SectionName.SH_G2_T2S0, sections));
        sh2018G2T2.sections.add(helper.getSection(SectionName.SH_G2_T2S1, sections));
        sh2018G2T2.sections.add(helper.getSection(SectionName.SH_G2_T2S2, sections));
        sh2018G2T2.sections.add(helper.getSection(SectionName.SH_G2_T2S3, sections));
        sh2018G2T2.sections.add(helper.getSection(SectionName.SH_G2_T2S4, sections));
        sh2018G2T2.sections.add(helper.getSection(SectionName.SH_G2_T2S5, sections));
        sh2018G2T2.sections.add(helper.getSection(SectionName.SH_G2_T2S6, sections));
        sh2018G2T2.sections.add(helper.getSection(SectionName.SH_G2_T2S7, sections));
        missions.add(sh2018G2T2);

        // Both G3 missions have four sections, S0 to S3.
        Mission sh2018G3T1 = new Mission(MisName.SH_2018_G3_T1);
        sh2018G3T1.sections.add(helper.getSection(SectionName.SH_G3_T1S0, sections));
        sh2018G3T1.sections.add(helper.getSection(SectionName.SH_G3_T1S1, sections));
        sh2018G3T1.sections.add(helper.getSection(SectionName.SH_G3_T1S2, sections));
        sh2018G3T1.sections.add(helper.getSection(SectionName.SH_G3_T1S3, sections));
        missions.add(sh2018G3T1);

        Mission sh2018G3T2 = new Mission(MisName.SH_2018_G3_T2);
        sh2018G3T2.sections.add(helper.getSection(SectionName.SH_G3_T2S0, sections));
        sh2018G3T2.sections.add(helper.getSection(SectionName.SH_G3_T2S1, sections));
        sh2018G3T2.sections.add(helper.getSection(SectionName.SH_G3_T2S2, sections));
        sh2018G3T2.sections.add(helper.getSection(SectionName.SH_G3_T2S3, sections));
        missions.add(sh2018G3T2);

        // Eight short missions follow, SHORT0 to SHORT3, each with a T1 and a T2 variant; their
        // section counts are 3, 3, 7, 7, 5, 6, 6 and 7.
        Mission s1 = new Mission(MisName.SH_SHORT0_T1);
        s1.sections.add(helper.getSection(SectionName.SH_S0_T1S0, sections));
        s1.sections.add(helper.getSection(SectionName.SH_S0_T1S1, sections));
        s1.sections.add(helper.getSection(SectionName.SH_S0_T1S2, sections));
        missions.add(s1);

        Mission s2 = new Mission(MisName.SH_SHORT0_T2);
        s2.sections.add(helper.getSection(SectionName.SH_S0_T2S0, sections));
        s2.sections.add(helper.getSection(SectionName.SH_S0_T2S1, sections));
        s2.sections.add(helper.getSection(SectionName.SH_S0_T2S2, sections));
        missions.add(s2);

        Mission s3 = new Mission(MisName.SH_SHORT1_T1);
        s3.sections.add(helper.getSection(SectionName.SH_S1_T1S0, sections));
        s3.sections.add(helper.getSection(SectionName.SH_S1_T1S1, sections));
        s3.sections.add(helper.getSection(SectionName.SH_S1_T1S2, sections));
        s3.sections.add(helper.getSection(SectionName.SH_S1_T1S3, sections));
        s3.sections.add(helper.getSection(SectionName.SH_S1_T1S4, sections));
        s3.sections.add(helper.getSection(SectionName.SH_S1_T1S5, sections));
        s3.sections.add(helper.getSection(SectionName.SH_S1_T1S6, sections));
        missions.add(s3);

        Mission s4 = new Mission(MisName.SH_SHORT1_T2);
        s4.sections.add(helper.getSection(SectionName.SH_S1_T2S0, sections));
        s4.sections.add(helper.getSection(SectionName.SH_S1_T2S1, sections));
        s4.sections.add(helper.getSection(SectionName.SH_S1_T2S2, sections));
        s4.sections.add(helper.getSection(SectionName.SH_S1_T2S3, sections));
        s4.sections.add(helper.getSection(SectionName.SH_S1_T2S4, sections));
        s4.sections.add(helper.getSection(SectionName.SH_S1_T2S5, sections));
        s4.sections.add(helper.getSection(SectionName.SH_S1_T2S6, sections));
        missions.add(s4);

        Mission s5 = new Mission(MisName.SH_SHORT2_T1);
        s5.sections.add(helper.getSection(SectionName.SH_S2_T1S0, sections));
        s5.sections.add(helper.getSection(SectionName.SH_S2_T1S1, sections));
        s5.sections.add(helper.getSection(SectionName.SH_S2_T1S2, sections));
        s5.sections.add(helper.getSection(SectionName.SH_S2_T1S3, sections));
        s5.sections.add(helper.getSection(SectionName.SH_S2_T1S4, sections));
        missions.add(s5);

        // Six sections against five in the SHORT2 T1 mission above: T2S5 has no T1 counterpart.
        Mission s6 = new Mission(MisName.SH_SHORT2_T2);
        s6.sections.add(helper.getSection(SectionName.SH_S2_T2S0, sections));
        s6.sections.add(helper.getSection(SectionName.SH_S2_T2S1, sections));
        s6.sections.add(helper.getSection(SectionName.SH_S2_T2S2, sections));
        s6.sections.add(helper.getSection(SectionName.SH_S2_T2S3, sections));
        s6.sections.add(helper.getSection(SectionName.SH_S2_T2S4, sections));
        s6.sections.add(helper.getSection(SectionName.SH_S2_T2S5, sections));
        missions.add(s6);

        Mission s7 = new Mission(MisName.SH_SHORT3_T1);
        s7.sections.add(helper.getSection(SectionName.SH_S3_T1S0, sections));
        s7.sections.add(helper.getSection(SectionName.SH_S3_T1S1, sections));
        s7.sections.add(helper.getSection(SectionName.SH_S3_T1S2, sections));
        s7.sections.add(helper.getSection(SectionName.SH_S3_T1S3, sections));
        s7.sections.add(helper.getSection(SectionName.SH_S3_T1S4, sections));
        s7.sections.add(helper.getSection(SectionName.SH_S3_T1S5, sections));
        missions.add(s7);

        // Seven sections against six in the SHORT3 T1 mission above: T2S6 has no T1 counterpart.
        Mission s8 = new Mission(MisName.SH_SHORT3_T2);
        s8.sections.add(helper.getSection(SectionName.SH_S3_T2S0, sections));
        s8.sections.add(helper.getSection(SectionName.SH_S3_T2S1, sections));
        s8.sections.add(helper.getSection(SectionName.SH_S3_T2S2, sections));
        s8.sections.add(helper.getSection(SectionName.SH_S3_T2S3, sections));
        s8.sections.add(helper.getSection(SectionName.SH_S3_T2S4, sections));
        s8.sections.add(helper.getSection(SectionName.SH_S3_T2S5, sections));
        s8.sections.add(helper.getSection(SectionName.SH_S3_T2S6, sections));
        missions.add(s8);

        // TRAINING1_MIS1 and TRAINING1_MIS2 differ only in their last two sections (5_1/6_1
        // versus 5_2/6_2).
        Mission tr = new Mission(MisName.TRAINING1_MIS1);
        tr.sections.add(helper.getSection(SectionName.TRAINING0, sections));
        tr.sections.add(helper.getSection(SectionName.TRAINING1, sections));
        tr.sections.add(helper.getSection(SectionName.TRAINING2, sections));
        tr.sections.add(helper.getSection(SectionName.TRAINING3, sections));
        tr.sections.add(helper.getSection(SectionName.TRAINING4, sections));
        tr.sections.add(helper.getSection(SectionName.TRAINING5_1, sections));
        tr.sections.add(helper.getSection(SectionName.TRAINING6_1, sections));
        missions.add(tr);

        // The five shared names TRAINING0 to TRAINING4 are looked up in the same pool for both
        // training missions, so renaming or removing one of them changes both.
        Mission tr1 = new Mission(MisName.TRAINING1_MIS2);
        tr1.sections.add(helper.getSection(SectionName.TRAINING0, sections));
        tr1.sections.add(helper.getSection(SectionName.TRAINING1, sections));
        tr1.sections.add(helper.getSection(SectionName.TRAINING2, sections));
        tr1.sections.add(helper.getSection(SectionName.TRAINING3, sections));
        tr1.sections.add(helper.getSection(SectionName.TRAINING4, sections));
        tr1.sections.add(helper.getSection(SectionName.TRAINING5_2, sections));
        tr1.sections.add(helper.getSection(SectionName.TRAINING6_2, sections));
        missions.add(tr1);

        // Six HS short missions follow, in T1/T2 pairs for 1, 2 and 3, with 3, 3, 4, 4, 2 and 2
        // sections.
        Mission hs_shoter_1_t1 = new Mission(MisName.HS_SHORT1_MIS1);
        hs_shoter_1_t1.sections.add(helper.getSection(SectionName.HS_SHORT_01_T1_S0, sections));
        hs_shoter_1_t1.sections.add(helper.getSection(SectionName.HS_SHORT_01_T1_S1, sections));
        hs_shoter_1_t1.sections.add(helper.getSection(SectionName.HS_SHORT_01_T1_S2, sections));
        missions.add(hs_shoter_1_t1);

        Mission hs_shoter_1_t2 = new Mission(MisName.HS_SHORT1_MIS2);
        hs_shoter_1_t2.sections.add(helper.getSection(SectionName.HS_SHORT_01_T2_S0, sections));
        hs_shoter_1_t2.sections.add(helper.getSection(SectionName.HS_SHORT_01_T2_S1, sections));
        hs_shoter_1_t2.sections.add(helper.getSection(SectionName.HS_SHORT_01_T2_S2, sections));
        missions.add(hs_shoter_1_t2);

        Mission hs_shoter_2_t1 = new Mission(MisName.HS_SHORT2_MIS1);
        hs_shoter_2_t1.sections.add(helper.getSection(SectionName.HS_SHORT_02_T1_S0, sections));
        hs_shoter_2_t1.sections.add(helper.getSection(SectionName.HS_SHORT_02_T1_S1, sections));
        hs_shoter_2_t1.sections.add(helper.getSection(SectionName.HS_SHORT_02_T1_S2, sections));
        hs_shoter_2_t1.sections.add(helper.getSection(SectionName.HS_SHORT_02_T1_S3, sections));
        missions.add(hs_shoter_2_t1);

        Mission hs_shoter_2_t2 = new Mission(MisName.HS_SHORT2_MIS2);
        hs_shoter_2_t2.sections.add(helper.getSection(SectionName.HS_SHORT_02_T2_S0, sections));
        hs_shoter_2_t2.sections.add(helper.getSection(SectionName.HS_SHORT_02_T2_S1, sections));
        hs_shoter_2_t2.sections.add(helper.getSection(SectionName.HS_SHORT_02_T2_S2, sections));
        hs_shoter_2_t2.sections.add(helper.getSection(SectionName.HS_SHORT_02_T2_S3, sections));
        missions.add(hs_shoter_2_t2);

        Mission hs_shoter_3_t1 = new Mission(MisName.HS_SHORT3_MIS1);
        hs_shoter_3_t1.sections.add(helper.getSection(SectionName.HS_SHRT3_T1S0, sections));
        // HS_SHRT3_TS1 is the second section of both HS_SHORT3 missions; only their first sections
        // differ, T1S0 here and T2S0 in the next mission.
        hs_shoter_3_t1.sections.add(helper.getSection(SectionName.HS_SHRT3_TS1, sections));
        missions.add(hs_shoter_3_t1);

        Mission hs_shoter_3_t2 = new Mission(MisName.HS_SHORT3_MIS2);
        hs_shoter_3_t2.sections.add(helper.getSection(SectionName.HS_SHRT3_T2S0, sections));
        hs_shoter_3_t2.sections.add(helper.getSection(SectionName.HS_SHRT3_TS1, sections));
        missions.add(hs_shoter_3_t2);

        // The HS_TEST1 missions have separate first and second sections but look up the same third
        // name, HS_TEST1_TS2.
        Mission hs_test_1_t1 = new Mission(MisName.HS_TEST1_MIS1);
        hs_test_1_t1.sections.add(helper.getSection(SectionName.HS_TEST1_T1S0, sections));
        hs_test_1_t1.sections.add(helper.getSection(SectionName.HS_TEST1_T1S1, sections));
        hs_test_1_t1.sections.add(helper.getSection(SectionName.HS_TEST1_TS2, sections));
        missions.add(hs_test_1_t1);

        Mission hs_test_1_t2 = new Mission(MisName.HS_TEST1_MIS2);
        hs_test_1_t2.sections.add(helper.getSection(SectionName.HS_TEST1_T2S0, sections));
        hs_test_1_t2.sections.add(helper.getSection(SectionName.HS_TEST1_T2S1, sections));
        hs_test_1_t2.sections.add(helper.getSection(SectionName.HS_TEST1_TS2, sections));
        missions.add(hs_test_1_t2);

        // Both HS_TEST2 missions have five sections, S0 to S4, and share no section names.
        Mission hs_test_2_t1 = new Mission(MisName.HS_TEST2_MIS1);
        hs_test_2_t1.sections.add(helper.getSection(SectionName.HS_TEST2_T1S0, sections));
        hs_test_2_t1.sections.add(helper.getSection(SectionName.HS_TEST2_T1S1, sections));
        hs_test_2_t1.sections.add(helper.getSection(SectionName.HS_TEST2_T1S2, sections));
        hs_test_2_t1.sections.add(helper.getSection(SectionName.HS_TEST2_T1S3, sections));
        hs_test_2_t1.sections.add(helper.getSection(SectionName.HS_TEST2_T1S4, sections));
        missions.add(hs_test_2_t1);

        Mission hs_test_2_t2 = new Mission(MisName.HS_TEST2_MIS2);
        hs_test_2_t2.sections.add(helper.getSection(SectionName.HS_TEST2_T2S0, sections));
        hs_test_2_t2.sections.add(helper.getSection(SectionName.HS_TEST2_T2S1, sections));
        hs_test_2_t2.sections.add(helper.getSection(SectionName.HS_TEST2_T2S2, sections));
        hs_test_2_t2.sections.add(helper.getSection(SectionName.HS_TEST2_T2S3, sections));
        hs_test_2_t2.sections.add(helper.getSection(SectionName.HS_TEST2_T2S4, sections));
        missions.add(hs_test_2_t2);


        // The list holds the 29 missions in creation order, from WINZERER_MIS1 first to
        // HS_TEST2_MIS2 last; getMissionByName searches them in this order.
        return missions;
    }

}
