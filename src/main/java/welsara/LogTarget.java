/*
 * A type with no members that cannot be created outside itself, since its only constructor is
 * private.
 */
package welsara;

final class LogTarget {
   private LogTarget() {
   }
}
