/*
 * Constant pool for the log-event code: numeric literals, a root Locale, the MESSAGES text table
 * with its RESULTS table, and the byte codes that LogEventSelector hands to parseEvents to pick
 * event kinds. Any class that implements the interface, as LogEventSelector does, reads these
 * names unqualified. Apart from MESSAGE_TEXT, which comes from Messages, every value is fixed in
 * the source.
 */
package calypso.LogEvents;

import calypso.Messages;

import java.util.Locale;

/**
 * Fields of an interface are implicitly public, static and final, so every name below is a
 * class-level constant with no per-instance state; the explicit modifiers on RESULTS and the byte
 * codes add nothing.
 */
public interface EventConstants
{

    /**
     * These int, long and String literals are compile-time constants, so javac copies their values
     * into each class that reads them; after changing one, recompile every user or it keeps the
     * old value.
     */
    int INT_1   =   1;
    int INT_2   =   2;
    int INT_3   =   3;
    int INT_4   =   4;
    /**
     * Built once when the interface is initialised and shared by every reader; a Locale built this
     * way equals Locale.ROOT.
     */
    Locale ROOT_LOCALE      =   new Locale("", "");

    /**
     * Same value as INT_1 and INT_1_C; they are separate names, so code that compares values works
     * with any of them.
     */
    int INT_1_B = 1;
    int INT_0   =   0;

    /**
     * EMPTY_TEXT_0 through EMPTY_TEXT_5 hold the same literal, and string literals are interned,
     * so all six refer to one String object and == between any two of them is true.
     */
    String  EMPTY_TEXT_0    =   "";
    /**
     * Declared long, so arithmetic with it is done in 64 bits: an int count multiplied by
     * LONG_10000 is widened to long before the multiply, so the product cannot overflow int.
     */
    long    LONG_10000      =   10000L;
    /**
     * The L suffix is required because the value is larger than Integer.MAX_VALUE (2147483647), so
     * as an int literal it would not compile.
     */
    long    LONG_31449600000=   31449600000L;
    long    LONG_100000     =   100000L;

    /**
     * Same value as INT_60_B further down.
     */
    int     INT_60          =   60;

    String  EMPTY_TEXT_1    =   "";
    String  EMPTY_TEXT_2    =   "";
    String  EMPTY_TEXT_3    =   "";
    String  EMPTY_TEXT_4    =   "";
    String  EMPTY_TEXT_5    =   "";
    /**
     * <strong>int</strong> zero.
     */
    int INT_0_B         =   0;
    /**
     * <strong>int</strong> one.
     */
    int INT_1_C         =   1;
    /**
     * <strong>int</strong> two.
     */
    int INT_2_B         =   2;
    /**
     * <strong>int</strong> three.
     */
    int INT_3_B         =   3;
    /**
     * <strong>int</strong> four.
     */
    int INT_4_B         =   4;
    /**
     * <strong>int</strong> five.
     */
    int INT_5           =   5;
    /**
     * <strong>int</strong> six.
     */
    int INT_6           =   6;
    /**
     * <strong>int</strong> seven.
     */
    int INT_7           =   7;
    /**
     * <strong>int</strong> eight.
     */
    int INT_8           =   8;
    /**
     * <strong>int</strong> nine.
     */
    int INT_9           =   9;
    /**
     * <strong>int</strong> eleven.
     */
    int INT_11          =   11;
    /**
     * <strong>int</strong> twelve.
     */
    int INT_12          =   12;
    /**
     * <strong>int</strong> thirteen.
     */
    int INT_13          =   13;
    /**
     * <strong>int</strong> fourteen.
     */
    int INT_14          =   14;
    /**
     * <strong>int</strong> fifteen.
     */
    int INT_15          =   15;
    /**
     * <strong>int</strong> sixteen.
     */
    int INT_16          =   16;
    /**
     * <strong>int</strong> seventeen.
     */
    int INT_17          =   17;
    /**
     * <strong>int</strong> eighteen.
     */
    int INT_18          =   18;
    /**
     * <strong>int</strong> nineteen.
     */
    int INT_19          =   19;
    /**
     * <strong>int</strong> twenty.
     */
    int INT_20          =   20;
    /**
     * <strong>int</strong> thirty.
     */
    int INT_30          =   30;
    /**
     * <strong>int</strong> thirty-one.
     */
    int INT_31          =   31;
    /**
     * <strong>int</strong> thirty-two.
     */
    int INT_32          =   32;
    /**
     * <strong>int</strong> thirty-three.
     */
    int INT_33          =   33;
    /**
     * <strong>int</strong> thirty-four.
     */
    int INT_34          =   34;
    /**
     * <strong>int</strong> forty.
     */
    int INT_40          =   40;
    /**
     * <strong>int</strong> forty-one.
     */
    int INT_41          =   41;
    /**
     * <strong>int</strong> forty-two.
     */
    int INT_42          =   42;
    /**
     * <strong>int</strong> fifty.
     */
    int INT_50          =   50;
    /**
     * <strong>int</strong> fifty-one.
     */
    int INT_51          =   51;
    /**
     * <strong>int</strong> fifty-two.
     */
    int INT_52          =   52;
    /**
     * <strong>int</strong> fifty-three.
     */
    int INT_53          =   53;
    /**
     * <strong>int</strong> fifty-four.
     */
    int INT_54          =   54;
    /**
     * <strong>int</strong> fifty-five.
     */
    int INT_55          =   55;
    /**
     * <strong>int</strong> fifty-six.
     */
    int INT_56          =   56;
    /**
     * <strong>int</strong> fifty-seven.
     */
    int INT_57          =   57;
    /**
     * <strong>int</strong> fifty-eight.
     */
    int INT_58          =   58;
    /**
     * <strong>int</strong> fifty-nine.
     */
    int INT_59          =   59;
    /**
     * <strong>int</strong> sixty.
     */
    int INT_60_B        =   60;
    /**
     * <strong>int</strong> seventy-one.
     */
    int INT_71          =   71;
    /**
     * <strong>int</strong> seventy-two.
     */
    int INT_72          =   72;
    /**
     * <strong>int</strong> seventy-three.
     */
    int INT_73          =   73;
    /**
     * <strong>int</strong> seventy-five.
     */
    int INT_75          =   75;
    /**
     * <strong>int</strong> seventy-six.
     */
    int INT_76          =   76;
    /**
     * <strong>int</strong> one-hundred.
     */
    int INT_100         =   100;
    /**
     * <strong>int</strong> one-hundred and one.
     */
    int INT_101         =   101;
    /**
     * <strong>int</strong> one-hundred and two.
     */
    int INT_102         =   102;
    /**
     * <strong>int</strong> one-hundred and three.
     */
    int INT_103         =   103;
    /**
     * <strong>int</strong> one-hundred and four.
     */
    int INT_104         =   104;
    /**
     * <strong>int</strong> one-hundred and five.
     */
    int INT_105         =   105;
    /**
     * <strong>int</strong> one-hundred and ten.
     */
    int INT_110         =   110;
    /**
     * <strong>int</strong> one-hundred and sixteen.
     */
    int INT_116         =   116;
    /**
     * <strong>int</strong> one-hundred and seventeen.
     */
    int INT_117         =   117;
    /**
     * <strong>int</strong> one-hundred and eighteen.
     */
    int INT_118         =   118;
    /**
     * <strong>int</strong> one-hundred and nineteen.
     */
    int INT_119         =   119;
    /**
     * <strong>int</strong> one-hundred and twenty.
     */
    int INT_120         =   120;
    /**
     * <strong>int</strong> one-hundred and twenty-one.
     */
    int INT_121         =   121;
    /**
     * <strong>int</strong> one-hundred and twenty-two.
     */
    int INT_122         =   122;
    /**
     * <strong>int</strong> one-hundred and twenty-three.
     */
    int INT_123         =   123;
    /**
     * <strong>int</strong> one-hundred and twenty-four.
     */
    int INT_124         =   124;
    /**
     * <strong>int</strong> one-hundred and twenty-five.
     */
    int INT_125         =   125;
    /**
     * <strong>int</strong> one-hundred and twenty-six.
     */
    int INT_126         =   126;
    /**
     * <strong>int</strong> one-hundred and twenty-seven.
     */
    int INT_127         =   127;
    /**
     * <strong>int</strong> one-hundred and twenty-eight.
     */
    int INT_128         =   128;
    /**
     * <strong>int</strong> one-hundred and twenty-nine.
     */
    int INT_129         =   129;
    /**
     * <strong>int</strong> one-hundred and thirty.
     */
    int INT_130         =   130;
    /**
     * <strong>int</strong> one-hundred and thirty-one.
     */
    int INT_131         =   131;
    /**
     * <strong>int</strong> one-hundred and thirty-two.
     */
    int INT_132         =   132;
    /**
     * <strong>int</strong> one-hundred and thirty-three.
     */
    int INT_133         =   133;
    /**
     * <strong>int</strong> one-hundred and thirty-four.
     */
    int INT_134         =   134;
    /**
     * <strong>int</strong> one-hundred and thirty-five.
     */
    int INT_135         =   135;
    /**
     * <strong>int</strong> one-hundred and thirty-six.
     */
    int INT_136         =   136;
    /**
     * <strong>int</strong> one-hundred and thirty-seven.
     */
    int INT_137         =   137;
    /**
     * <strong>int</strong> one-hundred and thirty-eight.
     */
    int INT_138         =   138;
    /**
     * <strong>int</strong> one-hundred and thirty-nine.
     */
    int INT_139         =   139;
    /**
     * <strong>int</strong> one-hundred and forty.
     */
    int INT_140         =   140;
    /**
     * <strong>int</strong> one-hundred and forty-one.
     */
    int INT_141         =   141;
    /**
     * <strong>int</strong> one-hundred and forty-two.
     */
    int INT_142         =   142;
    /**
     * <strong>int</strong> one-hundred and forty-three.
     */
    int INT_143         =   143;
    /**
     * <strong>int</strong> one-hundred and forty-four.
     */
    int INT_144         =   144;
    /**
     * <strong>int</strong> one-hundred and forty-five.
     */
    int INT_145         =   145;
    /**
     * <strong>int</strong> one-hundred and forty-six.
     */
    int INT_146         =   146;
    /**
     * <strong>int</strong> one-hundred and forty-seven.
     */
    int INT_147         =   147;
    /**
     * Not a compile-time constant: the value comes from Messages.getString(652) when the interface
     * is initialised, and MESSAGES below prefixes it to the text at index 41. MESSAGES holds 148
     * entries, and its blank strings pad fixed positions, so inserting or removing one shifts
     * every later index. Positions 116 to 147 hold column labels, e.g. MESSAGES[INT_116] is
     * "Message" and MESSAGES[INT_147] is "Switched By", while MESSAGES[INT_71] begins the OctoWare
     * administrator texts.
     */
    String MESSAGE_TEXT =   Messages.getString(652);

    /**
     * An array of standard log messages 
     */
    String[] MESSAGES =
    {
        "User Logged in successfully",
        "Admin logged in automatically",
        "User logged out normally",
        "User Station automatically logged user out",
        "Admin logged out normally",
        "User failed to login wrong password",
        "User failed to login no such username",
        "Admin logged in successfully",
        "User logged out by Admin",
        "admin",
        "",
        "SAM has appeared on the system",
        "SAM has disappeared from the system",
        "Matrix Switch has appeared on the system",
        "Matrix Switch has disappeared from the system",
        "User Station has appeared on the system",
        "User Station has disappeared from the system",
        "ERM has appeared on the system",
        "ERM has disappeared from the system",
        "RCM has appeared on the system",
        "RCM has disappeared from the system",
        "", "", "", "", "",
        "", "", "", "",
        "Admin updated user name",
        "Admin deleted user",
        "New user created",
        "Admin updated a device name",
        "Admin updated user password",
        "", "", "", "", "",
        "A users password has been changed",
        MESSAGE_TEXT + " Administrator password has been changed",
        "Administrator password has been changed",
        "", "", "", "", "",
        "", "",
        "Switched by user - normal",
        "Switched by user - private",
        "Switched by user - scan",
        "Switched by user - broadcast",
        "Switched by user - away",
        "Switched by administrator - normal",
        "Switched by administrator - normal preempt",
        "Switched by administrator - private",
        "Switched by administrator - private preempt",
        "Switched by administrator - forced",
        "Switched by administrator - away",
        "", "", "", "", "",
        "", "", "", "", "",
        "Administrator Logged in successfully to the OctoWare",
        "Administrator Logged out successfully from the OctoWare",
        "Administrator Failed to login to the OctoWare",
        "",
        "User Database Merge Perfomed",
        "System Database Merge Performed",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "",
        "Login not found",
        "Logout not found",
        "The Switch away Event was not found",
        "The Switch to Event was not found",
        "The power off event was not found",
        "The power on event was not found",
        "", "", "", "",
        "OctoWare",
        "", "", "", "", "",
		// Labels
			"Message",
			"Date : Time",
			"Device UID",
			"Device Name",
			"Time Logged In",
			"Time Logged Out",
			"User Name",
			"User Station Name",
			"Duration in Minutes",
			"Login Type",
			"Logout Type",
			"Logged in/out at (User Station UID)",
			"Logged in/out at (User Station Name)",
			"Old Name",
			"New Name",
			"Changed At",
			"Changed By",
			"OLD Password",
			"New Password",
			"",
			"",
			"Result",
			"Date Time From",
			"Date Time To",
			"% Usage",
			"Time Switched In",
			"Time Switched Out",
			"Switch In Type",
			"Switch Out Type",
			"Server Name",
			"Switched At",
			"Switched By",

    };
    
	/**
	 * Five status texts at indices 0 to 4, with "Could not determine Result" last at index 4. The
	 * aliases after it, columnLabels and codes for MESSAGES and statusLabels for RESULTS, hold the
	 * same array references rather than copies; final fixes only the reference, so storing into an
	 * element through any alias changes it for all of them.
	 */
	public static final String[] RESULTS = 
    {
      "OK Connected",
      "Fail in Private",
      "Fail in Broadcast",
      "Fail Admin",
      "Could not determine Result",
    };

  /** Column labels: the same table as MESSAGES. */
  String[] columnLabels = MESSAGES;

  /** Status labels: the same table as RESULTS. */
  String[] statusLabels = RESULTS;

  /** Event texts by event code: the same table as MESSAGES. */
  String[] codes = MESSAGES;


  /**
   * Hex literals up to 0x7F fit in a byte, so these initialise byte fields without a cast.
   */
  public static final byte BYTE_1                   = 0x01;           // 1
  public static final byte BYTE_2                   = 0x02;           // 2
  public static final byte BYTE_3                   = 0x03;           // 3
  public static final byte BYTE_4                   = 0x04;           // 4
  public static final byte BYTE_5                   = 0x05;           // 5
  public static final byte BYTE_6                   = 0x06;           // 6
  public static final byte BYTE_7                   = 0x07;           // 7
  public static final byte BYTE_8                   = 0x08;           // 8
  /**
   * Declared int unlike its neighbours; because it is a constant in byte range, it can still be
   * assigned to a byte, or placed in a byte array initializer, without a cast.
   */
  public static final int  INT_9_B                  = 0x09;           // 9
  /**
   * BYTE_17 to BYTE_26 pair up by device kind in LogEventSelector: an odd code selects appeared
   * events and the next even code the matching disappeared events. For example, SAM uses 17 and
   * 18, matrix switch 19 and 20, user station 21 and 22, ERM 23 and 24, and RCM 25 and 26.
   */
  public static final byte BYTE_17                  = 0x11;           // 17
  public static final byte BYTE_18                  = 0x12;           // 18
  public static final byte BYTE_19                  = 0x13;           // 19
  public static final byte BYTE_20                  = 0x14;           // 20
  public static final byte BYTE_21                  = 0x15;           // 21
  public static final byte BYTE_22                  = 0x16;           // 22
  public static final byte BYTE_23                  = 0x17;           // 23
  public static final byte BYTE_24                  = 0x18;           // 24
  public static final byte BYTE_25                  = 0x19;           // 25
  public static final byte BYTE_26                  = 0x1A;           // 26
  public static final byte BYTE_27                  = 0x1B;           // 27
  /**
   * In LogEventSelector, BYTE_32 selects logins, BYTE_33 logouts, BYTE_34 switch events and
   * BYTE_35 message events.
   */
  public static final byte BYTE_32                  = 0x20;           // 32
  public static final byte BYTE_33                  = 0x21;           // 33
  public static final byte BYTE_34                  = 0x22;           // 34
  public static final byte BYTE_35                  = 0x23;           // 35
  /**
   * BYTE_48 is the code LogEventSelector uses for login failures.
   */
  public static final byte BYTE_48                  = 0x30;           // 48
  public static final byte BYTE_49                  = 0x31;           // 49
  public static final byte BYTE_50                  = 0x32;           // 50
  public static final byte BYTE_65                  = 0x41;           // 65 
  public static final byte BYTE_66                  = 0x42;           // 66
  public static final byte BYTE_67                  = 0x43;           // 67
  public static final byte BYTE_68                  = 0x44;           // 68
  public static final byte BYTE_69                  = 0x45;           // 69
  public static final byte BYTE_70                  = 0x46;           // 70
  public static final byte BYTE_71                  = 0x47;           // 71
  public static final byte BYTE_72                  = 0x48;           // 72
  public static final byte BYTE_73                  = 0x49;           // 73
  public static final byte BYTE_74                  = 0x4A;           // 74
  public static final byte BYTE_75                  = 0x4B;           // 75 
  public static final byte BYTE_78                  = 0x4E;           // 78
  public static final byte BYTE_80                  = 0x50;           // 80
  public static final byte BYTE_81                  = 0x51;           // 81
  public static final byte BYTE_82                  = 0x52;           // 82
  /**
   * LogEventSelector selects user switch events with BYTE_85 and administrator switch events with
   * BYTE_86.
   */
  public static final byte BYTE_85                  = 0x55;           // 85
  public static final byte BYTE_86                  = 0x56;           // 86
  public static final byte BYTE_96                  = 0x60;           // 96
  public static final byte BYTE_97                  = 0x61;           // 97

}
