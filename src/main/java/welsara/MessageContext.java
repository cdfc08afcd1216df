/*
 * Carries the parts of a message: the target uuid, the operator, the reason, a pattern and a
 * scope. All five are nullable strings set once in the constructor, read through getters, and
 * never changed afterwards.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

public final class MessageContext {
   private final String uuid;
   private final String operator;
   private final String reason;
   private final String pattern;
   private final String scope;

   public MessageContext(@Nullable String uuid, @Nullable String operator, @Nullable String reason, @Nullable String pattern, @Nullable String scope) {
      this.uuid = uuid;
      this.operator = operator;
      this.reason = reason;
      this.pattern = pattern;
      this.scope = scope;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final String getOperator() {
      return this.operator;
   }

   public final String getReason() {
      return this.reason;
   }

   public final String getPattern() {
      return this.pattern;
   }

   public final String getScope() {
      return this.scope;
   }
}
