/*
 * The app's Parse server for local runs and tests: parse-server (npm) on PostgreSQL with PostGIS,
 * standing in for the hosted Parse server the app was made for.
 * - appId / clientKey are the app's (res/values strings); the master key stays on this machine.
 * - allowClientClassCreation: the app creates its classes from the client (e.g. UsageTest<IMEI>).
 * - Files (ParseFile pictures) go to a local folder; anyone with the client key may upload them.
 * - Push: no device can receive here, so the adapter only reports each installation as not sent;
 *   parse-server still records every push in _PushStatus (query, payload, status).
 * - The app sends pushes with its client key (ParsePush.sendInBackground); parse-server takes
 *   pushes only with the master key, so POST /parse/push with the app's client key gets it added.
 * Env: PARSE_PORT (1337), PARSE_APP_ID, PARSE_CLIENT_KEY, PARSE_MASTER_KEY, DATABASE_URI,
 * PARSE_SERVER_URL, PARSE_FILES_DIR (where files and logs go).
 */
const fs = require('fs');
const os = require('os');
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = Number(process.env.PARSE_PORT || 1337);
const appId = process.env.PARSE_APP_ID || 'myinteligentcar';
const clientKey = process.env.PARSE_CLIENT_KEY || 'myinteligentcar-client';
const masterKey = process.env.PARSE_MASTER_KEY || 'myinteligentcar-master-local';
const filesDir = process.env.PARSE_FILES_DIR || path.join(os.tmpdir(), 'parse-server-files');

/** Push adapter stand-in: nothing can be delivered, so every installation is reported not sent. */
const pushAdapter = {
  getValidPushTypes: () => ['android', 'ios'],
  send: (body, installations) => Promise.resolve(installations.map(i => ({
    transmitted: false,
    device: { deviceType: i.deviceType, deviceToken: i.deviceToken },
    response: { error: 'no push service here' },
  }))),
};

async function main() {
  fs.mkdirSync(filesDir, { recursive: true });
  process.chdir(filesDir); // the files adapter and the logs write under the working folder
  const server = new ParseServer({
    appId, clientKey, masterKey,
    databaseURI: process.env.DATABASE_URI || 'postgres://parse:parse@localhost:5432/parse',
    serverURL: process.env.PARSE_SERVER_URL || `http://localhost:${port}/parse`,
    allowClientClassCreation: true,
    filesAdapter: new FSFilesAdapter(),
    fileUpload: { enableForPublic: true, enableForAnonymousUser: true, enableForAuthenticatedUser: true },
    push: { adapter: pushAdapter },
  });
  await server.start();
  const app = express();
  app.post('/parse/push', (req, res, next) => {
    if (req.get('X-Parse-Client-Key') === clientKey) req.headers['x-parse-master-key'] = masterKey;
    next();
  });
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', () => console.log(`parse-server ${appId} on http://localhost:${port}/parse`));
}

main().catch(e => { console.error(e); process.exit(1); });
