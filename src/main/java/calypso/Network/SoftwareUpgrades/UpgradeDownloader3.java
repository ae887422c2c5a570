package calypso.Network.SoftwareUpgrades;

import calypso.Network.NetworkContext;
import calypso.Network.NetworkTask;
import calypso.Settings;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This is the main class for a multiple download/FTP task. It will manage concurrent and serial downloads.
 */
public class UpgradeDownloader3 extends NetworkTask {

     // Resource bundle for I18N
     static   ResourceBundle  bundle        = ResourceBundle.getBundle( decode( "" ) );

     public static final int STATUS_FINISHED  =  0;
     public static final int STATUS_STOPPED   =  1;
     public static final int STATUS_FAILED    =  2;
     public static final int STATUS_MESSAGE   =  3;
     public static final int STATUS_PROGRESS  =  4;
     public static final int STATUS_NOTICE    =  5;

     private int            headerShown = 0;
     MessageFormat          formatter   = new MessageFormat( "" );
     private Hashtable      workers = new Hashtable();  // K = worker id (String), V = Vector of worker (UpgradeTask) and progress (Float)
     private Vector         workerKeys          = new Vector( 0 );
     private boolean        sequential          = true;
     private boolean        reportSuccess       = true;
     private int             nextIndex = -1; // index of the last started worker in sequential mode
     private int             maxProgress = 100; // max. percentage
     private float           totalProgress = 0; // sum of all values in progressByKey hashtable
     private Hashtable       progressByKey = new Hashtable(); // K = worker id (String), V = progress percentage (String)


     /**
        * Public constructor.
        * @param context                a reference to the parent class, to be able to call-back.
        * @param versions               vector of the versions to download.
        * @param target                 destination path for the downloaded files.
        * @param mode                   the task's mode number.
        * @param sequential             <CODE>true</CODE> to run one worker at a time, <CODE>false</CODE> to start all workers at once.
      */
           public UpgradeDownloader3( NetworkContext context, Vector versions, File target, int mode, boolean sequential ) {
                  super( context, versions, target, mode );
                  this.sequential = sequential;
           }


     /**
        * Execute the multiple download/FTP task.
      */
          public void download() {
                  if ( Settings.isDebug() ) System.out.println( decode( "" ) + versions );
                  try {
                    File serverFile = new File( decode( "" ) );
                    addMessage( "", '#' + bundle.getString( decode( "" ) ) );
                       Object[] formatArgs = { target };
                       formatter.applyPattern( bundle.getString( decode( "" ) ) );
                       addMessage( "", formatter.format( formatArgs ) );
                       if (  isReady() && connect( target ) )  {
                          prepare( serverFile );
                          Vector downloadableVersions = context.getDownloadableVersions( versions );
                          addMessage( "", '@' + bundle.getString( decode( "" ) ) );
                          addMessage( "", '#' + bundle.getString( decode( "" ) ) );
                          for ( int chosen = 0; chosen < downloadableVersions.size(); chosen++ ) {
                              Vector parent = (Vector)(((Vector)downloadableVersions.get( chosen )).get( 0 ));
                              String host = (String)((Vector)parent.get( 0 )).get( 1 );
                              long id = new Long( (String)((Vector)parent.get( 0 )).get( 0 ) ).longValue() ; //  throws NumberFormatException
                              if ( context.isCancelled() )  {
                                  disconnect( target );
                                  break;
                              }
                              Vector version = (Vector)(((Vector)downloadableVersions.get( chosen )).get( 1 ));
                              // task parameters
                              Vector state = new Vector( 2 );
                              state.add( target );
                              state.add( version );
                              state.add( new Boolean( sequential ) );
                              // obtain object reference
                              UpgradeTask3 worker = new UpgradeTask3( context, this, id, host, state );
                              Vector entry = new Vector( 2 );
                              entry.add( worker );
                              entry.add( new Float( 0.0 ) );
                              if ( !sequential )  progressByKey.put( "" + id, "0" );
                              workers.put( "" + id, entry );
                              workerKeys.add( "" + id );
                          }
                          startWorkers();
                       }
                       else reportSuccess = false;
                    while ( true ) {
                      if ( workers.size() <= 0 ) {
                        if ( Settings.isDebug() ) System.out.println( decode( "" ) );
                        disconnect( target );
                        if ( context.isCancelled() ) {
                            context.notifyFinished( messages, 1 );
                            return;
                        }
                         if ( !reportSuccess )  {
                            //  an error occurred during download
                           context.notifyFinished( messages, 2 );
                            return;
                         }
                        context.notifyFinished( messages, 0 );
                        return;
                      }
                      try {
                          Thread.sleep( 1000 );
                      } catch( InterruptedException ie ) {
                        if ( Settings.isDebug() )  System.out.println( decode( "" ) );
                      }
                    }
                 } catch ( Exception e ) {
                  context.handleError();
                }
          }


      /**
         * Sum the progress values of the progressByKey hashtable.
         * @return                sum of the progress of all workers, truncated to a whole number
       */
          private float sumProgress() {
                  float total = 0.0f;
                  Enumeration keys = progressByKey.keys();
                  while ( keys.hasMoreElements() ) {
                      total += Float.parseFloat( progressByKey.get( keys.nextElement() ).toString() );
                  }
                  return new Float( new Float( total ).intValue() + "" ).floatValue();
          }


      /**
         * Start the first worker in sequential mode, or all workers otherwise.
       */
          private void startWorkers() {
                for ( int j = 0; j < workerKeys.size(); j++ ) {
                    if ( sequential ) {
                         if ( nextIndex != -1 ) continue;
                         new Thread( (UpgradeTask3)((Vector)workers.get( workerKeys.get( j ) )).get( 0 ) ).start();
                         nextIndex = j;
                         return;
                    }
                    new Thread( (UpgradeTask3)((Vector)workers.get( workerKeys.get( j ) )).get( 0 ) ).start();
                }
         }


      /**
         * Start a single upload or download worker.
         * @param chosen      index of the worker key to start.
       */
           private void startWorker( int chosen ) {
                   if ( chosen <  workerKeys.size() ) {
                     new Thread( (UpgradeTask3)((Vector)workers.get( workerKeys.get( chosen ) )).get( 0 ) ).start();
                     nextIndex++;
                   }
           }


      /**
         * Add message to the message vector and signal an event to the UI.
         * @param id     id of the worker, or empty
         * @param message    message to add
      */
          private void addMessage( String id, String message ) {
            messages.add( message );
            char code = message.charAt(0);
            context.showMessages( messages );
            if ( id == null ) return;
            if ( sequential ) context.refresh();
         }


     /**
        * Decode and dispatch an event received from a worker.
        * @param id             unique identifier of the worker that fired the event handled by this method.
        * @param status         <CODE>STATUS_FINISHED</CODE>, <CODE>STATUS_STOPPED</CODE>, <CODE>STATUS_FAILED</CODE>, <CODE>STATUS_MESSAGE</CODE>,
        *                       <CODE>STATUS_PROGRESS</CODE> or <CODE>STATUS_NOTICE</CODE>.
        * @param message            any message, to show to the end user.
      */
      public synchronized void handleEvent( long id, int status, String message ) {
           switch ( status ) {
              case STATUS_FINISHED:
              case STATUS_STOPPED:
                   finishWorker( id + "" );
                   return;
              case STATUS_FAILED:
                    addMessage( id + "", message );
                    reportSuccess = false;
                    finishWorker( id + "" );
                    return;
              case STATUS_MESSAGE:
                    addMessage( id + "", message );
                    return;
              case STATUS_NOTICE:
                    if ( headerShown == 0 ) {
                        headerShown++;
                        addMessage( "", '#' + getMessage( decode( "" ), decode( "" ) ) );
                     }
                    addMessage( id + "", message );
                    return;
              case STATUS_PROGRESS:
                   updateProgress( id + "", message );
                   return;
         }
         addMessage( id + "", message  );
      }


      /**
         * Obtain number of versions to download.
      */
                public int getDownloadCount() {
                        return versions.size();
                }


      /**
         * Remove a worker and, in sequential mode, start the next one.
         * @param id     key of the worker to remove.
       */
          private void finishWorker( String id ) {
               workers.remove( id );
               if ( workers.size() < 1 ) return;
               if ( sequential ) {
                     if ( context.isCancelled() ) {
                        workers.clear();
                        return;
                     }
                     startWorker( nextIndex + 1 );
               }
         }


      /**
         * Record the progress of a worker and report it to the main dialog.
      */
          private void updateProgress( String id, String message ) {
              float progress = 0;
              String label = id;
              int percent = 0;
              int separator = message.indexOf( "" );
              if ( separator != -1 ) {
                     progress = Float.parseFloat( message.substring( 0, separator ) );
                     label = message.substring( separator + 1, message.lastIndexOf( "" ) );
                     percent = new Float( message.substring( message.lastIndexOf( "" ) + 1 ) ).intValue();
                  } else progress = Float.parseFloat(  message  );
                  if ( sequential ) {
                      progressByKey.put( id, progress + "" );
                      totalProgress = sumProgress();
                      addMessage( "", percent + bundle.getString( decode( "" ) ) + label );
                      addMessage( "", percent + "" );  // percentage for primary progress (partial or absolute)
                      addMessage( "", (int)totalProgress + "" ); // overall download progress
                      return;
                  }
                 progressByKey.put( label, progress  + "" );
                 totalProgress = sumProgress();
                 Object[] formatArgs = { new Float( totalProgress )  };
                 formatter.applyPattern( bundle.getString( decode( "" ) ) );
                 addMessage( "", '#' + formatter.format( formatArgs ) );
                 addMessage( "", (int)totalProgress + "" );
                 addMessage( "", (int)totalProgress + "" );  // show grand total at both progress bars
         }


   /**
       * Obtain a message from the Resource Bundle.
       * @param key          key to retrieve value for
       * @param fallback     fall-back message, returned if the property fails to load
       *                     from resource bundle.
       * @return             message, or fallback if loading failed for any reason.
     */
     private String getMessage(String key, String fallback) {
         String message = null;
         try {
            message = bundle.getString(key);
         } catch ( Exception e) {
            System.err.println( decode( "" ) + e.getMessage());
            return fallback;
         }
         return message;
     }


     /**
         * Decodes a string obfuscated by XOR with a repeating five-value key.
         * @param seed     string to decode.
         * @return         the decoded string.
      */
          private static String decode( String seed ) {
              char[] chars = seed.toCharArray();
              int count = chars.length;
              int j = 0;
              while ( j < count ) {
                   int k;
                   switch ( j % 5 ) {
                        case 0:
                              k = 31; // 00011111
                            break;
                        case 1:
                              k = 126; // 01111110
                            break;
                        case 2:
                              k = 29; // 00011101
                            break;
                        case 3:
                              k = 99; // 01100011
                            break;
                        default:
                              k = 50; // 00110010
                            break;
                   }
                   chars[j] = (char)(chars[j] ^ k);
                   j++;
              }
              return new String( chars );
         }

}
