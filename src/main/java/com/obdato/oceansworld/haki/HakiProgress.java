/*
 * Holds one player's Haki state as public fields: accumulated points, an awakened flag and a
 * mastered flag for each of the three types, plus a kill timestamp and a last position. The
 * type-keyed getters and setters map a HakiType onto the matching field, and the default branch
 * serves CONQUEROR, the only other constant.
 */
package com.obdato.oceansworld.haki;

/**
 * Per-player progress toward awakening/mastering each Haki type.
 */
public class HakiProgress {
    /**
     * Gson fills these fields by name, and since the class has an implicit no-argument
     * constructor, any key missing from the stored JSON keeps the initial value written here.
     */
    public double armamentPoints = 0;
    public double observationPoints = 0;
    public double conquerorPoints = 0;

    public boolean armamentAwakened = false;
    public boolean observationAwakened = false;
    public boolean conquerorAwakened = false;

    public boolean armamentMastered = false;
    public boolean observationMastered = false;
    public boolean conquerorMastered = false;

    public long lastPlayerKillEpochSeconds = 0;

    /**
     * These coordinates start at 0 and go with hasLastPosition, which starts false.
     */
    public double lastX, lastY, lastZ;
    public boolean hasLastPosition = false;

    public double getPoints(HakiType type) {
        switch (type) {
            case ARMAMENT: return armamentPoints;
            case OBSERVATION: return observationPoints;
            default: return conquerorPoints;
        }
    }

    /**
     * The amount is added with no bounds, so a negative amount lowers the total.
     */
    public void addPoints(HakiType type, double amount) {
        switch (type) {
            case ARMAMENT: armamentPoints += amount; break;
            case OBSERVATION: observationPoints += amount; break;
            default: conquerorPoints += amount; break;
        }
    }

    public boolean isAwakened(HakiType type) {
        switch (type) {
            case ARMAMENT: return armamentAwakened;
            case OBSERVATION: return observationAwakened;
            default: return conquerorAwakened;
        }
    }

    public void setAwakened(HakiType type, boolean value) {
        switch (type) {
            case ARMAMENT: armamentAwakened = value; break;
            case OBSERVATION: observationAwakened = value; break;
            default: conquerorAwakened = value; break;
        }
    }

    public boolean isMastered(HakiType type) {
        switch (type) {
            case ARMAMENT: return armamentMastered;
            case OBSERVATION: return observationMastered;
            default: return conquerorMastered;
        }
    }

    public void setMastered(HakiType type, boolean value) {
        switch (type) {
            case ARMAMENT: armamentMastered = value; break;
            case OBSERVATION: observationMastered = value; break;
            default: conquerorMastered = value; break;
        }
    }
}
