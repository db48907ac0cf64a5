package com.calvotro.ibetter;

/**
 * Where backups go and how they are named and keyed: the public folder under external storage,
 * the file suffix listBackups looks for, and the seed of the AES key (AppUtils.deriveAesKey).
 */
public class BackupConfig {
    public static final String backupDir = "HabitBackups";
    public static final String fileSuffix = ".ibbak";
    public static final String secretKey = "habit-backup-v6";
}
