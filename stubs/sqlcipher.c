/* Stand-in for SQLCipher's native library (libsqlcipher.so), which is built for Android devices
 * only. The stand-in Java classes in this folder use Android's own SQLite, so it holds nothing;
 * it is there so that loading the library succeeds. */
