package welsara;

public class DefaultIdentifierHolder extends BaseIdentifierProvider {
   public static final Identifier identifier = new Identifier(25461);


   public DefaultIdentifierHolder() {}

   @Override
   public Identifier getIdentifier() {
      return identifier;
   }
}
