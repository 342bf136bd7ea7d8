// Stand-in for the restraints mod's RestraintType: the three restraint slots.
package com.lazrproductions.cuffed.restraints.base;

public enum RestraintType {
    Arm, Leg, Head
}
