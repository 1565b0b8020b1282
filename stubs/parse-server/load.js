// Loads the demo data into the running parse-server with the master key: four videos with their
// images, comments on the first, the params row, the ad networks and the config the scenes read.
const fs = require('fs');
const path = require('path');

const server = 'http://localhost:1337/parse';
const headers = {
  'X-Parse-Application-Id': process.env.PARSE_APP_ID,
  'X-Parse-Master-Key': process.env.PARSE_MASTER_KEY,
};

async function call(method, route, body, contentType = 'application/json') {
  const response = await fetch(server + route, {
    method,
    headers: { ...headers, 'Content-Type': contentType },
    body: body === undefined || contentType !== 'application/json' ? body : JSON.stringify(body),
  });
  const answer = await response.json();
  if (!response.ok && answer.code !== 119 && answer.code !== 103) {
    throw new Error(method + ' ' + route + ': ' + JSON.stringify(answer));
  }
  return answer;
}

async function upload(fileName) {
  const file = await call('POST', '/files/' + fileName, fs.readFileSync(path.join(__dirname, 'demo', fileName)), 'image/png');
  return { __type: 'File', name: file.name, url: file.url };
}

async function main() {
  for (const className of ['videos', 'userComments', 'params', 'adNetworks']) {
    await call('DELETE', '/purge/' + className);
  }
  const titles = ['Cat meets cucumber', 'Baby laughs at paper', 'Goat on a trampoline', 'Dog sings along'];
  const videos = [];
  for (let i = 0; i < titles.length; i++) {
    videos.push(await call('POST', '/classes/videos', {
      idP: i + 1,
      title: titles[i],
      author: 'Demo author ' + (i + 1),
      license: 'https://creativecommons.org/licenses/by/4.0/',
      videoPath: 'http://localhost:1337/demo/video' + (i + 1) + '.mp4',
      laugh: 3 * i + 1,
      lose: i + 2,
      video: await upload('video' + (i + 1) + '.png'),
    }));
  }
  const comments = [['Anonymous12', 'I lost at the first second', 4], ['Anonymous77', 'Not funny at all', 1], ['Anonymous305', 'The cucumber!', 0]];
  for (const [username, comment, numLikes] of comments) {
    await call('POST', '/classes/userComments', { idQuestion: videos[0].objectId, username, comment, numLikes });
  }
  await call('POST', '/classes/params', {
    questionsToShowNativeV2: 8, questionsToShowNativeClose: 1, questionsToHideNative: 4, nativeEnabled: true,
    moderateRequestMode: false, videoLeft: 3, firstTimeAdsNumber: 2, showAdMobInterstitial: true,
    numberOfQuestionsForFiveStars: 3, showComments: true,
  });
  const networks = [
    { name: 'admob', banner: 0, wall: 1, push: 0 },
    { name: 'facebook', banner: 0, wall: 1, push: 0 },
    { name: 'houseAds', banner: 0, wall: 0, push: 0, link: 'market://details?id=com.example.other.game', img: 'market://details?id=com.example.other.game2', img2: 'market://details?id=com.example.other.game3' },
    { name: 'pollfish', banner: 0, wall: 1, push: 0, img2: '' },
  ];
  for (const network of networks) {
    await call('POST', '/classes/adNetworks', { customBanner: 0, link: '', img: '', img2: '', ...network });
  }
  await call('PUT', '/config', {
    params: {
      crossPromotionEnabled: false, showCrossPromoImage: false, showRateUs: true, adsEnabled: true,
      bannerEnabled_WYRChallenge: true, moderateRequestMode: false, partnerShare: 0, firstTimeAdsNumber: 2,
      showAdsEvery: 3, numberOfQuestionsForFiveStars: 3,
    },
  });
}

main().catch((error) => {
  console.error(error);
  process.exit(1);
});
