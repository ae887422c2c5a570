package calypso.Configuration;

/**
 * The filter that BackupTask builds when the directory beside the database files holds
 * no entry to copy. BackupTask only builds it and keeps nothing of it, so it holds no
 * state and has no other member.
 */
public class ExtendedFilter {
    public ExtendedFilter() {
    }
}
