// Starts the real parse-server for the game on this machine: PostgreSQL at localhost, files on disk
// under the working directory, and the analytics events it receives appended as JSON lines to
// $PARSE_EVENTS_LOG.
const fs = require('fs');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const env = process.env;

function logEvent(event, dimensions) {
  fs.appendFileSync(env.PARSE_EVENTS_LOG, JSON.stringify({ event, dimensions: dimensions || {} }) + '\n');
  return Promise.resolve({});
}

ParseServer.startApp({
  appId: env.PARSE_APP_ID,
  masterKey: env.PARSE_MASTER_KEY,
  databaseURI: env.PARSE_DATABASE_URI,
  serverURL: 'http://localhost:1337/parse',
  port: 1337,
  mountPath: '/parse',
  filesAdapter: new FSFilesAdapter(),
  allowClientClassCreation: true,
  analyticsAdapter: {
    appOpened: (parameters) => logEvent('AppOpened', parameters.dimensions),
    trackEvent: (eventName, parameters) => logEvent(eventName, parameters.dimensions),
  },
  logLevel: 'warn',
});
