package calypso;

/** The common base of the list helpers; it lends them no member. */
public class Calypso {
}
