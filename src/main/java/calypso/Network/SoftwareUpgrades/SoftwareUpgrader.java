package calypso.Network.SoftwareUpgrades;

/**
 * The upgrader that the database install dialog builds before it lets the user choose a
 * directory. The dialog only builds it and keeps nothing of it, so it holds no state and
 * has no other member.
 */
public class SoftwareUpgrader {
    public SoftwareUpgrader() {
    }
}
