/*
 * Contract for an object with a description and three steps. countRows takes the plugin, the
 * arguments, a result collection and a page start, and returns an int. resolveRecord builds
 * QueryMetadata from a map and an optional server. dispatchResults receives an open connection,
 * the collection, the resolved metadata, the arguments, the command and the page start.
 */
package welsara;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Described {
   CharSequence getDescription();

   int countRows(@NotNull PlatformPlugin plugin, @Nullable String[] arguments, @NotNull Collection resultList, int pageStart);

   void dispatchResults(@NotNull DatabaseConnection conn, @NotNull Collection resultList, @Nullable QueryMetadata resolvedMetadata, @Nullable String[] arguments, @NotNull AbstractCommand command, int pageStart);

   QueryMetadata resolveRecord(@NotNull DatabaseConnection conn, @NotNull HashMap result, @Nullable String resolvedServer);
}
