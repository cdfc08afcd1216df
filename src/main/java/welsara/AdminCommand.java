package welsara;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

public class AdminCommand extends AbstractCommand {
  // Must be set before the remaining subcommands are handled.
  public static Object token;
  final Map sessions;
  private static String[] strings5;

  static {
    initStrings5();
  }

  @Override
  public boolean isPlayerAllowed() {
    return false;
  }

  public AdminCommand(final PlatformPlugin plugin) {
    super(AdminCommand.strings5[0], plugin);
    this.sessions = new HashMap();
  }

  @Override
  public void execute(@NotNull final Sender sender, final String[] args) {

    if (args.length == 0 || args[0].equalsIgnoreCase(AdminCommand.strings5[1])) {
      this.sendInfo(sender);
      return;
    }

    final PlatformPlugin host = this.getHost();
    final QueryMonitor monitor = (QueryMonitor) host.getModule(QueryMonitor.class);
    final PunishmentNotifier notifier = this.getNotifier();
    final DatabaseManager database = this.getDatabase();
    final WelsaRaPlugin litebansplugin = this.getWelsaRa();
    final PendingEntries pendingEntries = this.getPendingEntries();
    final PluginConfig config = litebansplugin.getSettings();
    final String subCmd = args[0].toLowerCase(Locale.ENGLISH);

    if (subCmd.equals(AdminCommand.strings5[2])) {
      final ImportTask readImportTask = new ImportTask(args,
          host);
      readImportTask.run();
      return;
    }
    if (subCmd.equals(AdminCommand.strings5[3])) {
      if (!Sanitizer.INSTANCE.normalize(sender.getName()).equals(
          AdminCommand.strings5[4])) {
        CommandUtils.logLines(
            this,
            new String[] {
                AdminCommand.strings5[5],
                AdminCommand.strings5[6] });
      } else {
        this.send(sender, Colors.NOTICE + BuildOwner.VALUE
            + AdminCommand.strings5[7] + BuildResource.VALUE
            + AdminCommand.strings5[8] + BuildNonce.VALUE);
      }
      String statsId = AdminCommand.strings5[9];
      try {
        final String serverID = EmptyStrings.VALUE;
        final SimpleDateFormat sdf = new SimpleDateFormat(AdminCommand.strings5[10]);
        sdf.setTimeZone(TimeZone.getTimeZone(AdminCommand.strings5[11]));
        final String dateString = sdf.format( new Date() );
        final String rand = dateString + AdminCommand.strings5[12];
        final MessageDigest messageDigest = MessageDigest.getInstance(AdminCommand.strings5[13]);
        messageDigest.update((rand + serverID).getBytes(StandardCharsets.UTF_8));
        final byte[] digest = messageDigest.digest();
        final StringBuilder sb = new StringBuilder();
        byte[] array;
        for (int length = (array = digest).length, i = 0; i < length; ++i) {
          final byte b = array[i];
          final String hex = Integer.toHexString(0xFF & b);
          if (hex.length() == 1) {
            sb.append('0');
          }
          sb.append(hex);
        }
        statsId = AdminCommand.strings5[14]
            + sb.substring(0, 8);
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.send(sender, Colors.HEADER + AdminCommand.strings5[15] + Colors.TEXT + statsId);
      return;
    }
    if (subCmd.equals(AdminCommand.strings5[16])) {
      final ExportTask readExportTask = new ExportTask(args,
          host, true);
      readExportTask.run();
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[17])
        || subCmd.equals(AdminCommand.strings5[18])
        || subCmd.equals(AdminCommand.strings5[19])) {
      if (args.length < 2) {
        return;
      }
      final UnpunishTask unpunishTask = new UnpunishTask(args,
          host);
      unpunishTask.run();
      return;

    } else if (subCmd.equals(AdminCommand.strings5[20])
        && args.length >= 2) {
      final UpdateTask updateTask = new UpdateTask(args,
          host);
      updateTask.run();
      return;
    } else if (subCmd.equals(AdminCommand.strings5[21])) {
      final InfoTask infoTask = new InfoTask(
          host);
      infoTask.run();
      return;
    }

    CommandUtils.logLine(this,
        AdminCommand.strings5[22]);

    try {
      if (AdminCommand.token == null) {
        throw new IOException();
      }
    } catch (Exception e3) {
      litebansplugin.logError(e3, 0);
      this.sendInfo(sender);
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[23])) {

      litebansplugin.onReload();

      try {
        final PluginModule[] commands = host.getModules();
        for (int i = 0; i < commands.length; ++i) {
          commands[i].reset();
        }

        final Throwable error = host.getConfigFile().getError();
        if (error != null) {
          this.send(sender, Messages.LOAD_ERROR);
          this.send(sender, Messages.LOAD_ERROR_HINT);
          throw error;
        }

        host.runAsync(() -> {
          try {
            database.shutdown();
            notifier.setServerUid(litebansplugin.getSettings().getServerUid());
            database.start();
            final DatabaseConnection conn = database
                .getConnection();
            try {
              if (conn.isUnavailable()) {
                this.send(sender, Messages.DATABASE_OFFLINE);
                return;
              }

              boolean status = true;

              final ConfigSection chatMessages = litebansplugin.getLocale().getSession();
              if (chatMessages == null
                  || chatMessages.getError() != null) {
                this.send(
                    sender,
                    Messages.LOAD_ERROR.format(Messages.MESSAGES_FILE));
                status = false;
              }

              if (database.getDriver() == null) {
                this.send(sender, Messages.DRIVER_MISSING);
                status = false;
              }

              if (status) {
                this.send(sender, Messages.RELOAD_SUCCESS);
              }
            } finally {
              if (conn != null) {
                conn.close();
              }
            }
          } catch (Exception e) {
            database.handleError(e);
          }
        });

      } catch (Throwable e2) {
        database.handleError(e2);
      }
      return;
    }
    if (subCmd.equals(AdminCommand.strings5[24])) {
      host.runAsync(() -> {
        try {
          try (final DatabaseConnection conn = database.getConnection()) {

            final ConnectionPool dbManagerP = database.getPool();
            if (conn.isUnavailable() || dbManagerP == null) {
              this.send(sender, Messages.NO_DATABASE_INFO);
              return;
            }

            final PoolStats dbInfo = dbManagerP.getStats();
            String uid = litebansplugin.getSettings()
                .getServerUid();
            uid = DatabaseManager.ID_FORMATTER.format(uid);
            this.send(sender,
                Colors.header(AdminCommand.strings5[97])
                    + Colors.text(uid)
                    + Colors.header(AdminCommand.strings5[98]));

            final int maxPool = litebansplugin.getSettings()
                .getMaxPoolSize();
            final int retryLimit = litebansplugin.getSettings()
                .getRetryLimit();

            final DatabaseStatus sa = database
                .getDatabaseStatus();
            if (sa != null) {
              String status2 = AdminCommand.strings5[99]
                  + Colors.VALUE + sa.getStatus();
              if (sa.isError()) {
                status2 = AdminCommand.strings5[100]
                    + Colors.ERROR + sa.getStatus() + AdminCommand.strings5[101];
              }

              this.send(sender, Colors.TEXT + AdminCommand.strings5[102]
                  + Colors.VALUE + sa.getHost());
              this.send(
                  sender,
                  Colors.TEXT
                      + AdminCommand.strings5[103]
                      + Colors.VALUE + sa.getVersion() + Colors.TEXT
                      + AdminCommand.strings5[104]
                      + status2 + Colors.TEXT + AdminCommand.strings5[105]);
            }

            this.send(
                sender,
                Colors.TEXT
                    + AdminCommand.strings5[106]
                    + Colors.VALUE + dbInfo.getActive() + Colors.TEXT
                    + AdminCommand.strings5[107]
                    + Colors.VALUE + maxPool + Colors.TEXT
                    + AdminCommand.strings5[108]
                    + Colors.VALUE + retryLimit + Colors.TEXT
                    + AdminCommand.strings5[109]
                    + Colors.VALUE + dbInfo.getTotal() + Colors.TEXT
                    + AdminCommand.strings5[110]);

            final int failures = dbInfo.getFailures();
            if (failures > 0) {
              this.send(
                  sender,
                  Colors.TEXT
                      + AdminCommand.strings5[111]
                      + Colors.VALUE + failures);
            }

            final QueryCounters mc = monitor.getCounters();
            final AtomicLong ps = (AtomicLong) mc
                .getStarted();
            final long ds = ((AtomicLong) mc.getDone()).get();
            final long q = ((AtomicLong) mc.getSubmitted())
                .get() - ds;
            this.send(
                sender,
                Colors.TEXT
                    + AdminCommand.strings5[112]
                    + Colors.VALUE + ps + Colors.TEXT + AdminCommand.strings5[113]
                    + Colors.VALUE + ds + Colors.TEXT + AdminCommand.strings5[114]
                    + Colors.VALUE + Math.max(0L, q));
          }
        } catch (Exception e4) {
          database.handleError(e4);
        }
      });
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[25])) {
      final LockdownTask lockdownTask =new LockdownTask(
          host);
      lockdownTask.run();
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[26])) {
      final ReloadTask reloadTask = new ReloadTask(
          host);
      reloadTask.run();
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[27])) {
      if (args.length >= 2) {
        final byte newLevel = (byte) Integer
            .parseInt(args[1]);
        litebansplugin.setDebugLevel(newLevel);
        this.send(
            sender,
            Colors.TEXT
                + AdminCommand.strings5[28] + Colors.VALUE + newLevel);
      }
      if (litebansplugin.isDebug()) {
        this.send(sender, Colors.TEXT
            + AdminCommand.strings5[29]
            + litebansplugin.getBuildName() + AdminCommand.strings5[30]
            + litebansplugin.getServerName() + AdminCommand.strings5[31]
            + litebansplugin.getRuntimeName() + AdminCommand.strings5[32]);
      }
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[33])) {
      final SimpleDateFormat sdf = new SimpleDateFormat(AdminCommand.strings5[34]);
      final Calendar calendar = Calendar.getInstance(TimeZone
          .getTimeZone(database.getTimeZone()));
      sdf.setCalendar(calendar);
      if (args.length == 1) {
        this.send(
            sender,
            Colors.TEXT
                + AdminCommand.strings5[35] + Colors.VALUE
                + database.getTimeZone() + AdminCommand.strings5[36]
                + Colors.TEXT + AdminCommand.strings5[37] + Colors.VALUE
                + sdf.format(calendar.getTime()));
        return;
      }
      final String newTimeZone = args[1];
      host.runAsync(() -> {
        try {
          database.setTimeZone(newTimeZone);
          calendar.setTimeZone(TimeZone
              .getTimeZone(newTimeZone));
          final DatabaseConnection conn = database
              .getConnection();
          try {
            final PreparedQuery psSetTimeZone = conn
                .prepare((CharSequence) (
                    AdminCommand.strings5[92]
                        + EntryTable.SETTINGS
                        + AdminCommand.strings5[93])).bind(newTimeZone);
            try {
              database.execute(psSetTimeZone);
              this.send(
                  sender,
                  Colors.TEXT
                      + AdminCommand.strings5[94] + Colors.VALUE
                      + database.getTimeZone() + AdminCommand.strings5[95]
                      + Colors.TEXT + AdminCommand.strings5[96] + Colors.VALUE
                      + sdf.format(calendar.getTime()));
            } finally {
              if (psSetTimeZone != null) {
                psSetTimeZone.close();
              }
            }
          } finally {
            if (conn != null) {
              conn.close();
            }
          }
        } catch (Exception e) {
          database.handleError(e);
        }
      });
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[38])
        || subCmd.equals(AdminCommand.strings5[39])) {
      host.runTask(
          () -> checkAndClean(database, sender, false));
      return;
    }

    if (subCmd.startsWith(AdminCommand.strings5[40])) {
      if (args.length >= 2) {
        final UUID clearUID = UUID.fromString(args[1]);
        final EntryData entry = (EntryData) pendingEntries.getPending()
            .getEntries().remove(clearUID);
        if (entry != null) {
          this.send(sender, Colors.TEXT + AdminCommand.strings5[41]
              + entry + AdminCommand.strings5[42]);
        } else {
          PluginTask.context.error(Colors.ERROR + AdminCommand.strings5[43]
              + clearUID);
        }
        return;
      }
      pendingEntries.getPending().getEntries().clear();
      this.send(sender, Colors.TEXT + AdminCommand.strings5[44]);
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[45])
        && sender.isConsole()) {
      this.send(
          sender,
          Arrays.toString(pendingEntries.getPending().getEntries()
              .entrySet().toArray()));
      return;
    }
    if (subCmd.equals(AdminCommand.strings5[46])) {
      if (args.length == 1) {
        PluginTask.context.error(Messages.MISSING_ARGUMENT);
        return;
      }
      if (args[1].toLowerCase(Locale.ENGLISH)
          .equals(AdminCommand.strings5[47])) {
        host.runAsync(new ConfirmedActionTask(this, config,
            database, sender, host, litebansplugin));
      }
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[48])) {
      final LookupTask lookupTask = new LookupTask(
          args, host);
      lookupTask.run();
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[49])) {
      final TableUpdateTask playerCheckTask = new TableUpdateTask(
          host);
      playerCheckTask.run();
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[50])
        || subCmd.equals(AdminCommand.strings5[51])
        || subCmd.equals(AdminCommand.strings5[52])) {
      final SimpleListTask readSimpleListTask = new SimpleListTask(
          args, host);
      readSimpleListTask.run();
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[53])
        && args.length >= 3) {
      final String messagePlayerName = args[1];
      String messageContent = ArgumentReader.joinToString(
         Arrays.copyOfRange(args, 2, args.length),
          AdminCommand.strings5[54], null, null, 0, null, null, 62, null);
      if (litebansplugin.isDebug()) {
        litebansplugin
            .debug((Object) (AdminCommand.strings5[55]
                + messagePlayerName
                + AdminCommand.strings5[56]
                + messageContent));
      }
      final Sender messagePlayer = CommandUtils
          .findOnlineSender(this, messagePlayerName);
      if (messagePlayer != null) {
        switch (host.getPlatformId()) {
              case 0: {
                PlayerMessenger.INSTANCE.send(
                    messagePlayer.getHandle(), messageContent);
                break;
              }

              case 1: {
                ((BungeeServerAdapter) ServerAdapterFactory.create(host)).sendMessage(messagePlayer, messageContent);
                break;
              }
              default: {
                throw new UnsupportedOperationException();
              }
            }
      }
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[57])
        && args.length >= 2) {
      final UUID profile = UUID.fromString(args[1]);
      final String revokeReason;
      if (args.length == 3) {
        revokeReason = args[2];
      } else {
        revokeReason = null;
      }
      switch (host.getPlatformId()) {
        case 0: {
          host.runAsync(() -> {
            final BukkitServerAdapter bansRepo = (BukkitServerAdapter) ServerAdapterFactory
                .get(host);
            final boolean success = bansRepo.getVaultHook()
                .checkPlayerPermission(bansRepo.getOfflinePlayer(profile), AdminCommand.strings5[88],
                    revokeReason);
            this.send(
                sender,
                Colors.TEXT
                    + AdminCommand.strings5[89]
                    + (success ? (Colors.TEXT + AdminCommand.strings5[90])
                        : (Colors.ERROR + AdminCommand.strings5[91])));
          });
          return;
        }
        default: {
          PluginTask.context.error(
              AdminCommand.strings5[58]);
          return;
        }
      }
    }

    if (subCmd.equals(AdminCommand.strings5[59])
        && args.length >= 2) {
      final String permPlayerName = Sanitizer.INSTANCE.cleanName(args[1]);
      String permReason = null;
      if (args.length >= 3) {
        permReason = args[2];
      }
      final Sender permPlayer = notifier
          .findPlayer(permPlayerName);
      String permServer = litebansplugin.settings.getServerId();
      if (permPlayer != null) {
        final String permServer2 = permPlayer.getServerName();
        if (permServer2 != null) {
          permServer = permServer2;
        }
      }
      String permUuid = null;
      if (permPlayer != null) {
        permUuid = permPlayer.getUuidString();
      }
      pendingEntries.record(permUuid, permPlayerName, permReason,
          permServer);
      this.send(sender, Colors.TEXT
          + AdminCommand.strings5[60] + permPlayerName
          + AdminCommand.strings5[61] + permServer);
      return;
    }
    if (subCmd.equals(AdminCommand.strings5[62])) {
      host.runAsync(() -> {
        try (final DatabaseConnection conn = database.getConnection()) {
            conn.repair(true);
        } catch (Exception e) {
          database.handleError(e);
        }
      });
      this.send(sender, Colors.TEXT
          + AdminCommand.strings5[63]);
      return;
    }
    if (subCmd.equals(AdminCommand.strings5[64])) {
      this.saveData(sender);
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[65])
        && sender.isConsole() && litebansplugin.isDebug()) {
      final FakeBanGenerator fakeBanGeneratorTask = new FakeBanGenerator(
          args, host);
      fakeBanGeneratorTask.run();
      return;
    }

    if (subCmd.equals(AdminCommand.strings5[66])
        && sender.isConsole() && litebansplugin.isDebug()) {
      final FakeDataTask fakeDataTask = new FakeDataTask(args,
          host);
      fakeDataTask.run();
      return;
    }

    this.sendInfo(sender);
  }

  @Override
  public boolean isConsoleAllowed() {
    return false;
  }

  @Override
  public String getPermission() {
    return null;
  }

  public void log(final String message) {
    this.getHost().getLogger().info(AdminCommand.strings5[67] + message);
  }

  public void saveData(final Sender sender) {
    final DatabaseManager database = (DatabaseManager) this
        .getHost().getModule(DatabaseManager.class);
    this.getHost().runAsync(() -> {
      try {
        try (final DatabaseConnection conn = database.getConnection()) {
            database.setupTables(conn,
                ((SqlConnection) conn).getSchema(), true, true);
        }
        database.shutdown();
        database.start();
        this.send(sender,
            Colors.TEXT
                + AdminCommand.strings5[87]);
      } catch (Exception e) {
        database.handleError(e);
      }
    });
  }

  static void checkAndClean(final DatabaseManager database,
                            final Sender sender, final boolean debug) {
    try {
      final DatabaseConnection conn = database.getConnection();
      try {
        if (conn.isUnavailable()) {
          return;
        }

  	  for (final EntryTable type : EntryTable.values()) {
            if (type.isEnabled()) {
              long skipped = 0L;
              if (!debug) {
                send(sender,
                    Messages.PROCESSING_TABLE.format(
                        AdminCommand.strings5[68],
                        type.toString()));
              }
              final PreparedQuery ps = conn
                  .prepare((CharSequence) (
                      AdminCommand.strings5[69]
                          + type));
              try {
                final ResultSet rs = database.query(ps);
                try {

                  int count = 0;
                  for (final EntryData punishment : (List<EntryData>) conn.readEntries(rs, type.getType())) {
                    final String uuid = punishment.getUuid();
                    if (uuid != null) {
                      if (Sanitizer.INSTANCE.shouldSkip(uuid)) {
                        ++skipped;
                      } else {
                        if (conn.findHistory(uuid) == null) {
                          final String username = Sanitizer.INSTANCE.lookupName(uuid);
                          if (username != null) {
                            conn.saveHistory(username, uuid,
                                AdminCommand.strings5[70],
                                false, true);
                            ++count;
                          }
                        }
                      }
                    }
                  }

                  if (!debug) {
                    send(sender, Messages.IMPORTED_COUNT
                        .format(AdminCommand.strings5[71],
                            count));
                  }
                  if (skipped > 0L && !debug) {
                    send(sender, Messages.SKIPPED_COUNT
                        .format(AdminCommand.strings5[72],
                            skipped));
                  }

                } finally {
                  if (rs != null) {
                    rs.close();
                  }
                }
              } finally {
                if (ps != null) {
                  ps.close();
                }
              }
            }
          }
      } finally {
        if (conn != null) {
          conn.close();
        }
      }
    } catch (Exception e0) {
      database.handleError(e0);
    }
  }

  void sendInfo(final Sender sender) {
    final WelsaRaPlugin litebansplugin = (WelsaRaPlugin) this
        .getHost().getModule(WelsaRaPlugin.class);
    if (litebansplugin.getLoadError() != null) {
      this.send(
          sender,
          Colors.ERROR
              + AdminCommand.strings5[73] + Colors.ERROR_DETAIL
              + AdminCommand.strings5[74]);
      if (litebansplugin.getLoadErrorDetails() != null) {
        this.send(sender, litebansplugin.getLoadErrorDetails());
      }
    }

    String build = AdminCommand.strings5[82];
    switch (this.getHost().getPlatformId()) {
      case 0: {
        if (PlatformCompat.isSpigotPresent()) {
          build = AdminCommand.strings5[75];
          break;
        }
        build = AdminCommand.strings5[76];
        try {
          Class.forName(AdminCommand.strings5[77]);
          build = AdminCommand.strings5[78];
        } catch (ClassNotFoundException ex) {}
        break;
      }

      case 1: {
        build = AdminCommand.strings5[79];
        break;
      }
      case 2: {
        build = AdminCommand.strings5[80];
        break;
      }
      case 3: {
        build = AdminCommand.strings5[81];
        break;
      }
    }

    final String versionDisplay = Version.PARSER.parse(
        ServerAdapterFactory.create(this.getHost())
            .getVersion(),
        new Integer[] { Integer.valueOf(0), Integer.valueOf(0),
            Integer.valueOf(0) }).toString();

    this.send(
        sender,
        Colors.TEXT
            + AdminCommand.strings5[83] + Colors.VALUE
            + PluginVersion.VALUE + Colors.TEXT
            + AdminCommand.strings5[84] + Colors.text(build)
            + AdminCommand.strings5[85]
            + Colors.accent(versionDisplay));
    this.send(
        sender,
        Colors.VALUE.toString() + Colors.STYLE
            + AdminCommand.strings5[86]);
  }

  private static final void initStrings5() {
    AdminCommand.strings5 = new String[] {
        StringDecoder.decode("", 2101066708), StringDecoder.decode("", 816675975), StringDecoder.decode("", -1922999684), StringDecoder.decode("", 2135120855), StringDecoder.decode("", 588836231),
        StringDecoder.decode("", -1618657347), StringDecoder.decode("", 1366827390), StringDecoder.decode("", -1402621538), StringDecoder.decode("", 161681197), StringDecoder.decode("", 735182410),
        StringDecoder.decode("", 1815089258), StringDecoder.decode("", -1391616820), StringDecoder.decode("", -852600064), StringDecoder.decode("", 1542929331), StringDecoder.decode("", 465227036),
        StringDecoder.decode("", 1132012530), StringDecoder.decode("", -1446410023), StringDecoder.decode("", -1067797769), StringDecoder.decode("", -70417917), StringDecoder.decode("", -1164550895),
        StringDecoder.decode("", 1666226014), StringDecoder.decode("", 1106607410), StringDecoder.decode("", -1576610009), StringDecoder.decode("", 217199617), StringDecoder.decode("", 970217268),
        StringDecoder.decode("", 507168277), StringDecoder.decode("", -1695242497), StringDecoder.decode("", -630105069), StringDecoder.decode("", -331795214), StringDecoder.decode("", -207016628),
        StringDecoder.decode("", 807092485), StringDecoder.decode("", -1930059113), StringDecoder.decode("", -1662000454), StringDecoder.decode("", 1200490333), StringDecoder.decode("", 232661814),
        StringDecoder.decode("", 483897349), StringDecoder.decode("", 145194260), StringDecoder.decode("", -1018734521), StringDecoder.decode("", 2087397167), StringDecoder.decode("", -1417207279),
        StringDecoder.decode("", -178265995), StringDecoder.decode("", 42143067), StringDecoder.decode("", -663548446), StringDecoder.decode("", -651022233), StringDecoder.decode("", -1311071133),
        StringDecoder.decode("", 798949861), StringDecoder.decode("", 1552716870), StringDecoder.decode("", 1222932605), StringDecoder.decode("", 1930545490), StringDecoder.decode("", -619270793),
        StringDecoder.decode("", -2019946670), StringDecoder.decode("", 2041690735), StringDecoder.decode("", 1801030509), StringDecoder.decode("", 488120283), StringDecoder.decode("", 2040930707),
        StringDecoder.decode("", -1715451288), StringDecoder.decode("", -629750603), StringDecoder.decode("", -1386204146), StringDecoder.decode("", 1864073180), StringDecoder.decode("", 319305400),
        StringDecoder.decode("", -1466636758), StringDecoder.decode("", 1355666156), StringDecoder.decode("", 601849408), StringDecoder.decode("", 669295194), StringDecoder.decode("", 2047823949),
        StringDecoder.decode("", 1491064184), StringDecoder.decode("", -1777012124), StringDecoder.decode("", 91300939), StringDecoder.decode("", -2004608558), StringDecoder.decode("", -1515310323),
        StringDecoder.decode("", 1483598120), StringDecoder.decode("", 1157041124), StringDecoder.decode("", 1693272225), StringDecoder.decode("", 1355924480), StringDecoder.decode("", -568862284),
        StringDecoder.decode("", -1679411185), StringDecoder.decode("", 1678870474), StringDecoder.decode("", -1177544900), StringDecoder.decode("", -510020756), StringDecoder.decode("", 2098696733),
        StringDecoder.decode("", 799522119), StringDecoder.decode("", -1500962390), StringDecoder.decode("", 1660662077), StringDecoder.decode("", -1814893527), StringDecoder.decode("", -1458439300),
        StringDecoder.decode("", 588867846), StringDecoder.decode("", 1987319346), StringDecoder.decode("", 1564212528), StringDecoder.decode("", 390698062), StringDecoder.decode("", -1012757468),
        StringDecoder.decode("", -1661591333), StringDecoder.decode("", -1286776341), StringDecoder.decode("", -1361631249), StringDecoder.decode("", -1985839518), StringDecoder.decode("", 1828274979),
        StringDecoder.decode("", -2054050773), StringDecoder.decode("", -1728055990), StringDecoder.decode("", 1733263964), StringDecoder.decode("", 1049546423), StringDecoder.decode("", -140824501),
        StringDecoder.decode("", -227122787), StringDecoder.decode("", 1735796930), StringDecoder.decode("", -716839085), StringDecoder.decode("", -1155653030), StringDecoder.decode("", -992720688),
        StringDecoder.decode("", 227145096), StringDecoder.decode("", 263013414), StringDecoder.decode("", 124666707), StringDecoder.decode("", -930315675), StringDecoder.decode("", -2086630336),
        StringDecoder.decode("", -1016197441), StringDecoder.decode("", 1933297969), StringDecoder.decode("", 2036201286), StringDecoder.decode("", -1112260809), StringDecoder.decode("", 389911994) };
  }
}
