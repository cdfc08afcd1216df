/*
 * Base for a configuration store backed by a file or stream, with static helpers for bundled
 * resources. openResource feeds both readResourceHeader, which gathers a resource's leading
 * prefixed lines, and extractResource, which copies a resource to disk. Subclasses supply loading,
 * resetting and flushing. close calls flush, and writeWithHeader writes the header followed by the
 * content with prefixed lines removed. A stored error can be rethrown later through checkError.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import lombok.NonNull;
import lombok.SneakyThrows;

public abstract class ConfigSection implements ConfigStore, Closeable {
   protected PlatformPlugin plugin;
   private File file;
   private Throwable error;
   /**
    * Defaults to the first table entry; the static block fills the table before any instance
    * exists, so this read is valid.
    */
   private String header = strings[0];
   private static String[] strings;

   public ConfigSection(PlatformPlugin plugin) {
      this.plugin = plugin;
   }

   // Opens a bundled resource without the URL cache; null if it is missing or unreadable.
   public static InputStream openResource(@NonNull String resource) {
      if(resource == null) {
         throw new NullPointerException(strings[1]);
      } else {
         try {
            URL url = ConfigSection.class.getClassLoader().getResource(resource);
            if(url == null) {
               return null;
            } else {
               URLConnection connection = url.openConnection();
               // Turning off caching gives each call its own connection instead of a shared cached
               // one.
               connection.setUseCaches(false);
               return connection.getInputStream();
            }
         } catch (IOException e) {
            return null;
         }
      }
   }

   // Collects the leading lines of a bundled resource that start with the comment prefix.
   public static String readResourceHeader(@NonNull String resource) {
      if(resource == null) {
         throw new NullPointerException(strings[2]);
      } else {
         String newline = System.lineSeparator();

         try (InputStream in = openResource(resource)) {
            String header;
            // A missing resource yields a fixed table string instead of an empty header.
            if(in == null) {
               return strings[3];
            }

            try (BufferedReader br = new BufferedReader(new InputStreamReader(in, Charsets.UTF_8))) {
               StringBuilder sb = new StringBuilder();

               String line;
               // Reading stops at the first line without the prefix or at end of stream, so only
               // the uninterrupted leading block is kept, each line ending in the platform
               // separator.
               while((line = br.readLine()) != null && line.startsWith(strings[4])) {
                  sb.append(line).append(newline);
               }

               header = sb.toString();
            }

            return header;
         } catch (IOException e) {
            // On a read failure the trace is printed and a fixed table string plus separator is
            // returned, so callers always get a non-null header.
            e.printStackTrace();
            return strings[5] + newline;
         }
      }
   }

   /**
    * Lets the IOException thrown when folders cannot be created escape without being declared.
    */
   @SneakyThrows
   public static void extractResource(@NonNull File destFolder, @NonNull String resource, boolean overwrite) {
      if(destFolder == null) {
         throw new NullPointerException(strings[6]);
      } else if(resource == null) {
         throw new NullPointerException(strings[7]);
      } else {
         try (InputStream in = openResource(resource)) {
            if(in == null) {
               // A missing resource is skipped silently.
               return;
            }

            File dest = new File(destFolder, resource);
            // 47 is the code of '/'. For "lang/en.yml" the folder is destFolder/lang; for
            // "config.yml" lastSlash is -1, the substring is empty and the folder is destFolder
            // itself.
            int lastSlash = resource.lastIndexOf(47);
            File folder = new File(destFolder, resource.substring(0, lastSlash >= 0?lastSlash:0));
            if(!folder.exists() && !folder.mkdirs()) {
               throw new IOException(strings[8] + folder.getAbsolutePath());
            }

            // An existing file is left untouched unless overwrite is true.
            if(!dest.exists() || overwrite) {
               try (FileOutputStream out = new FileOutputStream(dest)) {
                  byte[] buf = new byte[8192];

                  int len;
                  // Copies in 8192-byte chunks until read returns zero or -1.
                  while((len = in.read(buf)) > 0) {
                     out.write(buf, 0, len);
                  }
               }
            }
         }
      }
   }

   /**
    * Splits on the table's pattern and drops lines starting with its prefix; every kept line gets
    * the platform separator, so output ends with one even when the input did not.
    */
   public static String stripComments(String text) {
      String newline = System.lineSeparator();
      StringBuilder stripped = new StringBuilder();

      for(String line : text.split(strings[12])) {
         if(!line.startsWith(strings[13])) {
            stripped.append(line).append(newline);
         }
      }

      return stripped.toString();
   }

   public ConfigSection checkError() {
      if(this.error != null) {
         // Wraps the stored error so callers can fail at this point instead of where it was
         // recorded.
         throw new RuntimeException(this.error);
      } else {
         return this;
      }
   }

   @Override
   public boolean hasKey(String key) {
      // True only when getObject returns non-null, so a key mapped to null counts as absent.
      return this.getObject(key) != null;
   }

   @Override
   public boolean containsKey(String key) {
      return this.getObject(key) != null;
   }

   public abstract ConfigSection openFile(File file);

   public abstract ConfigSection openStream(InputStream stream);

   public abstract ConfigSection reset();

   public abstract ConfigSection finish();

   public abstract ConfigSection attachFile(File file);

   public ConfigSection setHeader(String header) {
      this.header = header;
      return this;
   }

   public abstract ConfigSection flush();

   @Override
   public void close() {
      // Closing delegates to the subclass's flush, so try-with-resources triggers it.
      this.flush();
   }

   public void writeWithHeader(File file, String contents) throws IOException {
      // Opening the stream truncates any existing file before the new text is written.
      try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8)) {
         out.write(this.getHeader() + stripComments(contents));
         out.flush();
      }
   }

   public File getFile() {
      return this.file;
   }

   public void setFile(File file) {
      this.file = file;
   }

   public Throwable getError() {
      return this.error;
   }

   public void setError(Throwable error) {
      this.error = error;
   }

   public String getHeader() {
      return this.header;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 843903417), StringDecoder.decode("", -1026839437), StringDecoder.decode("", -2087365768), StringDecoder.decode("", 714635633), StringDecoder.decode("", 1878257764), StringDecoder.decode("", 731357022), StringDecoder.decode("", -892373751), StringDecoder.decode("", 1408789659), StringDecoder.decode("", -1830670046), StringDecoder.decode("", -810781362), StringDecoder.decode("", 2038359448), StringDecoder.decode("", 1452944411), StringDecoder.decode("", -1684095632), StringDecoder.decode("", -1506807280)};
   }

   static {
      initStrings();
   }
}
